/*
 * Holds one game entry as nullable strings plus download state flags, and can be passed between
 * Android components as a Parcelable generated by @Parcelize.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * The id-like fields game_id, game_type, game_res_id and namespace default to "0" instead of null.
 */
@Parcelize
data class GameItemBean(
    var bg_title: String? = null,
    var bg_img: String? = null,
    var created_at: String? = null,
    var game_id: String? = "0",
    var game_type: String? = "0",
    var sort: String? = null,
    var integral: String? = null,
    var is_open: String? = "",
    var tag_img:String? = null,
    var game_res_id: String? = "0",
    var namespace: String? = "0",
    var isDone: Boolean = false,
    var downloadType: Int = 1,
    var hasUpdate: Boolean = false
):Parcelable
