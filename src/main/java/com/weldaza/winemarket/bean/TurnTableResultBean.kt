/*
 * Holds five nullable string fields, each defaulting to empty, in a Parcelable data class.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TurnTableResultBean(
    var num: String? = "",
    var type: String? = "",
    var yx_residue_num: String? = "",
    var turntable_log_id: String? = "",
    var yx_finish_num: String? = ""
) : Parcelable
