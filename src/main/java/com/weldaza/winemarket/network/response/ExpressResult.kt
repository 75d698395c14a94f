/*
 * Holds one Gson-parsed entry that can be passed between Android components as a Parcelable and
 * listed as a ViewEntry.
 */
package com.weldaza.winemarket.network.response

import android.annotation.SuppressLint
import android.os.Parcelable
import com.weldaza.winemarket.ui.common.model.ViewEntry
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class ExpressResult(
    @SerializedName("areaCode")
    var areaCode: String? = null,
    @SerializedName("areaName")
    var areaName: String? = null,
    @SerializedName("context")
    var context: String? = "",
    @SerializedName("ftime")
    var ftime: String? = null,
    @SerializedName("status")
    var status: String? = "",
    @SerializedName("time")
    var time: Date? = null
): Parcelable, ViewEntry {
    /**
     * Every instance reports id 0, so this id never tells entries apart.
     */
    override val itemId: Long get() = 0
}
