/*
 * Holds one ranking entry and exposes it as a ViewEntry whose item id comes from member_id.
 */
package com.weldaza.winemarket.bean

import com.weldaza.winemarket.ui.common.model.ViewEntry

data class IntergralRankBean(var bonus_wine_currency: String? = "",
                             var headimgurl: String? = "", //头像
                             var member_id: Int = 0,    //会员id
                             var nickname: String? = "",  // 昵称
                             var person_signature: String? = "",  //个性签名
                             var rank: Int = 0

): ViewEntry {
    /**
     * Widens the Int member id to Long, so two entries for the same member share an item id.
     */
    override val itemId: Long get() {
        return member_id.toLong()
    }
}
