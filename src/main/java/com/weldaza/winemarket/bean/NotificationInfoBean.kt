/*
 * Parcelable notification details: a title, content and a payload, each empty by default when not
 * set.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NotificationInfoBean(
    val content: String? = "",
    val payloadMsg: PayloadMsg = PayloadMsg(),
    val title: String? = ""
) : Parcelable
