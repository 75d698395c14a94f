/*
 * Maps one comment record from JSON, binding each snake-case key through SerializedName to a
 * camel-case property, with imgs read as a list of strings.
 */
package com.weldaza.winemarket.network.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default of zero, an empty string or an empty list, so Kotlin also
 * generates a no-argument constructor; every property stays nullable, so readers must still handle
 * null.
 */
data class CreateOrderComments(
    @SerializedName("anonymous")
    var anonymous: Int? = 0,
    @SerializedName("c_id")
    var cId: Int? = 0,
    @SerializedName("content")
    var content: String? = "",
    @SerializedName("create_time")
    var createTime: String? = "",
    @SerializedName("deleted")
    var deleted: Int? = 0,
    @SerializedName("goods_id")
    var goodsId: Int? = 0,
    @SerializedName("grade")
    var grade: Int? = 0,
    @SerializedName("headimgurl")
    var headimgurl: String? = "",
    @SerializedName("imgs")
    var imgs: List<String>? = listOf(),
    @SerializedName("member_id")
    var memberId: Int? = 0,
    @SerializedName("nickname")
    var nickname: String? = "",
    @SerializedName("nicknames")
    var nicknames: String? = "",
    @SerializedName("ogs_id")
    var ogsId: Int? = 0,
    @SerializedName("order_id")
    var orderId: Int? = 0,
    @SerializedName("reply")
    var reply: String? = "",
    @SerializedName("reply_time")
    var replyTime: String? = ""
)
