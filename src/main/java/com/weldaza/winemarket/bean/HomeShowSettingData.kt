/*
 * Wraps a code, a message and two nested beans; data is non-nullable and starts as a default bean,
 * while data_yx may be set to null.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class HomeShowSettingData(var code: String? = "",
                               var msg: String? = "",
                               var data: HomeShowSubSettingBean = HomeShowSubSettingBean(),
                               var data_yx: GameShowBean? = GameShowBean()): Parcelable
