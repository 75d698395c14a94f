/*
 * Parcelable record of a menu entry's id, show flag and order, defaulting to 0, 1, 1.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class GameMenuStatus(var id: Int = 0, var isShow: Int = 1, var order: Int = 1) : Parcelable
