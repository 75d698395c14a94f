/*
 * Red packet record passed between Android components as a Parcelable; only has_get is mutable,
 * and no field has a default.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RedPacketInfo(
        val status: Boolean,
        var has_get: Boolean,
        val id:String,
        val seller_id:String,
        val title:String,
        val content:String,
        val money:String
) :Parcelable
