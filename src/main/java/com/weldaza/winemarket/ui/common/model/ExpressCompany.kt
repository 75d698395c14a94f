/*
 * A code and name pair that Gson fills from the "code" and "name" keys; @Parcelize makes it
 * Parcelable. Both values default to "".
 */
package com.weldaza.winemarket.ui.common.model

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class ExpressCompany(
        @SerializedName("code") var code: String? = "",
        @SerializedName("name") var name: String? = ""
) : Parcelable
