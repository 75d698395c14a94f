/*
 * A payment method's name and its amount as a nullable Float, which can be passed as a Parcelable.
 */
package com.weldaza.winemarket.ui.order.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PayMethod(val pay_name: String? = "", val pay_money: Float? = 0f) : Parcelable
