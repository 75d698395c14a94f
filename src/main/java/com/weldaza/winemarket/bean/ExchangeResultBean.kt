/*
 * Holds the outcome of one exchange: the same account, bank, change and money fields as a history
 * entry, plus status, create and reply times and words, all nullable strings.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ExchangeResultBean(val id: String?,
                              val in_account: String?,
                              val in_bank: String?,
                              val change: String?,
                              val money: String?,
                              val status: String?,
                              val create_time: String?,
                              val reply_time: String?,
                              val words: String?) : Parcelable
