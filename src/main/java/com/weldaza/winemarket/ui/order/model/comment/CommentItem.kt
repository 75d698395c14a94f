/*
 * Maps one comment record, using the JSON field names given by Gson's SerializedName, onto mutable
 * properties that all have defaults. Text fields are nullable and start as empty strings, dates
 * start as null, and numbers start at zero. The record is exposed as a ViewEntry whose itemId is
 * the comment number.
 */
package com.weldaza.winemarket.ui.order.model.comment

import com.weldaza.winemarket.ui.common.model.ViewEntry
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * 评价对象
 */
data class CommentItem(
    //是否匿名评论
    @SerializedName("anonymous")
    var anonymous: Boolean = false,

    //评价号
    @SerializedName("c_id")
    var cId: Long = 0L,

    //评价内容
    @SerializedName("content")
    var content: String? = "",

    @SerializedName("title")
    var title: String? = "",

    @SerializedName("pic_url")
    var pic_url: String? = "",

    //评价日期时间
    @SerializedName("create_time")
    var createTime: Date? = null,

    //是否删除
    @SerializedName("deleted")
    var deleted: Boolean = false,

    //商品ID
    @SerializedName("goods_id")
    var goodsId: Long = 0L,

    //评级体系
    @SerializedName("grade")
    var grade: Float = 0F,

    //评价图片
    @SerializedName("imgs")
    var imgs: ArrayList<CommentImage>? = arrayListOf(),

    //评论人ID
    @SerializedName("member_id")
    var memberId: Long = 0L,

    //ogs_id
    @SerializedName("ogs_id")
    var ogsId: Long = 0L,

    //对应订单ID
    @SerializedName("order_id")
    var orderId: Long = 0L,

    //评论回复内容
    @SerializedName("reply")
    var reply: String? = "",

    //评论回复时间
    @SerializedName("reply_time")
    var replyTime: Date? = null,

    //评论状态
    @SerializedName("status")
    var status: String? = ""
) : ViewEntry {
    /**
     * itemId is computed from cId on every read, so it follows any later change to cId; two items
     * with the same cId share one itemId, and so do two items left at the default of 0.
     */
    override val itemId: Long get() {
        return cId
    }

}
