/*
 * Wraps one menu setup detail as a Parcelable, defaulting it to a newly built instance rather than
 * null.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class GameMenuSetupBean(
    var inlet_setting: GameMenuSetupDetailBean = GameMenuSetupDetailBean()
):Parcelable
