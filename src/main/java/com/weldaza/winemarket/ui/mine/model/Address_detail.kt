/*
 * Holds one region entry, linked to its parent by parentid, parceled inside AddressListBean.
 */
package com.weldaza.winemarket.ui.mine.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Address_detail(
    var id: Int = 0,
    var name: String? = "",
    var parentid: Int = 0,
    var level: Int = 0
) : Parcelable
