/*
 * Parcelable data holder whose fields all default to empty strings, except is_popup, an Int
 * defaulting to 1, so a no-argument instance can be built.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GameIndexRotateDialogBean(
        var id: String = "",
        var create_time: String = "",
        var start_time: String = "",
        var end_time: String = "",
        var is_open: String = "",
        var pic_url_main: String = "",
        var people_num: String = "",
        var add_num_integral: String = "",
        var new_people_add_num: String = "",
        var mobile_add_num: String = "",
        var yx_finish_num: String = "",
        var yx_residue_num: String = "",
        var content: String = "",
        var prize_description: String = "",
        var pic_url_abbreviate: String = "",
        var is_popup: Int = 1
) : Parcelable
