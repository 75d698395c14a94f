/*
 * Gson model for default share settings, made Parcelable: preview file URLs plus three
 * share_integral values held as strings.
 */
package com.weldaza.winemarket.ui.share.model

import android.annotation.SuppressLint
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Keep
@Parcelize
data class ShareDefaultParam(
  @SerializedName("file_url_preview") var fileUrlPreview: MutableList<String> = mutableListOf(),
  @SerializedName("share_integral") var shareIntegral: String = "0",
  @SerializedName("share_integral_max") var shareIntegralMax: String = "0",
  @SerializedName("share_integral_times") var shareIntegralTimes: String = "0"
) : Parcelable
