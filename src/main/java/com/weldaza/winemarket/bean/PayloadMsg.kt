/*
 * Message payload; @Parcelize generates the parceling code, so the whole object can travel in an
 * Intent or Bundle.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PayloadMsg(
    // 群id,
    var link_id: Int = 0,
    // 活动id,
    var member_id:String? ="",
    // 消息类型：0-文字消息（暂时不用，默认0）
    var msg_type:Int = 0,
    // 文字消息 内容,
    var content:String? = "",
    // 文字消息颜色，"#FF0000",
    var font_color:String? =""
):Parcelable
