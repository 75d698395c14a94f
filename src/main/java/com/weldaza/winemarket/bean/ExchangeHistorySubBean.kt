/*
 * Describes one exchange history entry as nullable strings, amounts included, and serves as the
 * element type of ExchangeHistoryBean's list.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ExchangeHistorySubBean(val id: String?,
                                  val in_account: String?,
                                  val in_bank: String?,
                                  val change: String?,
                                  val money: String?) : Parcelable
