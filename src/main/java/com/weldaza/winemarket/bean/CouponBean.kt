/*
 * Holds one coupon's fields as a Parcelable data class, so it can travel in Bundles; every
 * property has a default, which allows no-argument construction.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable write and read code from the primary constructor's
 * properties.
 */
@Parcelize
data class CouponBean(var coupon_type: Int = 0,
                      var create_time: String? = "",
                      var desc: String? = "",
                      var id: String? = "",
                      var limit: Float = 0F,
                      var money: String? = "0",
                      var title: String? = "",
                      var use_end_time: String? = "",
                      var use_start_time: String? = "",
                      var can_use: Boolean = false,
                      var coupon_use_type: Int = 0,
                      var isSelected: Boolean = false):Parcelable
