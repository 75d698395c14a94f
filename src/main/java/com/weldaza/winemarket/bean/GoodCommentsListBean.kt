/*
 * Holds one product comment record; every field is nullable with no default, so each must be
 * passed explicitly, null allowed.
 */
package com.weldaza.winemarket.bean

import java.util.ArrayList
import java.util.Date

/**
 * Unlike GoodBean and GoodCate, this is not Parcelable, so it cannot go into an Intent or Bundle
 * as is.
 */
data class GoodCommentsListBean(
    var c_id: Int?,
    var goods_id: Int?,
    var order_id: Int?,
    var ogs_id: Int?,
    var member_id: Int?,
    var deleted: Int?,
    var grade: Int?,
    var content: String?,
    var reply: String?,
    var imgs: ArrayList<Img>?,
    var reply_time: String?,
    var create_time: Date?,
    var anonymous: Int?,
    var nickname: String?,
    var nicknames: String?,
    var headimgurl: String?
)
