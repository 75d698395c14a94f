/*
 * Holds a popup's background image and sort value, passable between Android components as a
 * Parcelable.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcel writing and reading code from the constructor properties.
 */
@Parcelize
data class GamePopWindowBean (
    var bg_img: String? = "",
    var sort: Int = 0
): Parcelable
