/*
 * Pairs two Recharge_config values, less and more, each defaulting to a freshly constructed
 * instance.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class BetweenConfig(val less: Recharge_config = Recharge_config(), val more: Recharge_config = Recharge_config()) : Parcelable
