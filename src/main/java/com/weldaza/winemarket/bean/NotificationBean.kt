/*
 * Parcelable pair of a notification type string and its details, so it can be passed between
 * Android components.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NotificationBean(
    var notification_type: String? = "",
    var notificationInfoBean: NotificationInfoBean = NotificationInfoBean()
) : Parcelable
