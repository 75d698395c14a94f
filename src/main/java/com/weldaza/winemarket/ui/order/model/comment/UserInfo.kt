/*
 * Holds a reviewer's nickname, avatar URL and three float delivery scores as a list entry. Each
 * @SerializedName key equals its property name, so the JSON keys map one to one.
 */
package com.weldaza.winemarket.ui.order.model.comment

import com.weldaza.winemarket.ui.common.model.ViewEntry
import com.google.gson.annotations.SerializedName

/**
 * 用户信息评论实体类
 */
data class UserInfo(
        var packing_grade: Float = 0f,//包装得分
        var speed_grade: Float = 0f, //发货速度
        var attitude_grade: Float =0f, //服务态度
        @SerializedName(value = "nickname")//昵称
        var nickname: String? = "",//昵称
        @SerializedName(value = "nicknames")//昵称
        var nicknames: String? = "",//昵称
        @SerializedName(value = "headimgurl")//头像
        var headimgurl: String? = null//头像

) : ViewEntry {
    /**
     * Always -1 for every instance, regardless of its content.
     */
    override val itemId: Long
        get() = -1
}
