/*
 * Parcelable record for one displayed message: its text, a font color string defaulting to white
 * hex, ids, type codes, time, and a viewType defaulting to 1 for lists that mix item types.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class HorseRunLightBean(
    /**
     * 内容
     */
    var content: String? = "",

    /**
     * 字体颜色
     */
    var font_color: String? = "#ffffff",

    var link_id: Int = 0,

    /**
     * 会员id
     */
    var member_id: Int = 0,

    var msg_type: Int = 0,

    /**
     * 显示形式
     */
    var show_type: Int = 0,

    /**
     * 前台显示内容
     */
    var show_game:String? = "",

    /**
     * 时间
     */
    var time: String? = "",

    var show_position: String? = "",

    /**
     * 多item类型
     */
    var viewType: Int = 1
): Parcelable
