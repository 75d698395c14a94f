/*
 * A titled money amount, with both values kept as text, which can be passed as a Parcelable.
 */
package com.weldaza.winemarket.ui.order.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OrderMoney(var title: String? = "", var money: String? = "") : Parcelable
