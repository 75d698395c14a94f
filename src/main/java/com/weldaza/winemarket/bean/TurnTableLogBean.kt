/*
 * Groups sixteen string fields into one Parcelable record that can be passed between Android
 * components.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Every property defaults to an empty string yet stays nullable, so callers must still handle
 * null.
 */
@Parcelize
data class TurnTableLogBean(
    var title: String? = "",
    var nickname: String? = "",
    var address: String? = "",
    var mobile: String? = "",
    var names: String? = "",
    var type: String? = "",
    var pic_url: String? = "",
    var pic_url_main: String? = "",
    var id: String? = "",
    var end_time: String? = "",
    var pic_url_list: String? = "",
    var coin_num: String? = "",
    var express_name: String? = "",
    var express_code: String? = "",
    var express_no: String? = "",
    var send_status: String? = ""
) : Parcelable
