/*
 * Holds one refund reason read by Gson from JSON, each field bound to its snake_case key. It is
 * Parcelable so it can be put in Intents or Bundles.
 */
package com.weldaza.winemarket.ui.common.model

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.util.Date

@SuppressLint("ParcelCreator")
@Parcelize
data class RefundReason(
        @SerializedName("content")
        var content: String? = "",
        @SerializedName("create_time")
        var createTime: Date? = null,
        @SerializedName("id")
        var id: Long = 0,
        @SerializedName("sort")
        var sort: String? = "",
        @SerializedName("update_time")
        var updateTime: Date? = null
) : Parcelable
