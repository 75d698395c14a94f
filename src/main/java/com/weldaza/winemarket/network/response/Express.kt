/*
 * Holds a Gson-mapped response that Parcelize makes Parcelable, with nested ExpressResult entries
 * in data.
 */
package com.weldaza.winemarket.network.response

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * status reads either the status or the returnCode key; data has no default, so every Kotlin
 * constructor call must supply it.
 */
@SuppressLint("ParcelCreator")
@Parcelize data class Express(
    @SerializedName("com")
    var com: String? = "",
    @SerializedName("delivery_phone")
    var deliveryPhone: String? = "",
    @SerializedName("ischeck")
    var ischeck: String? = "",
    @SerializedName("message")
    var message: String? = "",
    @SerializedName("nu")
    var nu: String? = "",
    @SerializedName("status", alternate = ["returnCode"])
    var status: Int = 0,
    var result:Boolean=false,
    var data: List<ExpressResult>?
) : Parcelable
