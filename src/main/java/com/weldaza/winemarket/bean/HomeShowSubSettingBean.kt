/*
 * Holds two nullable String values, a Long integral and three Int values, all defaulting to empty
 * or 0; being Parcelable lets HomeShowSettingData carry it in its data field.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class HomeShowSubSettingBean(var wine_currency: String? = "",
                                  var game_integral: String? = "",
                                  var integral: Long = 0,
                                  var is_prize_display_integral: Int = 0,
                                  var is_rank_display_integral: Int = 0,
                                  var is_coffer_display_integral: Int = 0
): Parcelable
