/*
 * Carries one address record, with a name and id string for each region level plus street text,
 * and is Parcelable through @Parcelize so it can travel in an Intent or Bundle.
 */
package com.weldaza.winemarket.ui.mine.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AddressListBean(
    var id: String? = "0",
    var tel: String? = "",
    var receiver: String? = "",
    var province: String? = "",
    var provinceid: String? = "",
    var city: String? = "",
    var cityid: String? = "",
    var area: String? = "",
    var areaid: String? = "",
    var street: String? = "",
    var streetid: String? = "",
    var addr: String? = "",
    var is_default: Int = 0,
    var address_detail: ArrayList<Address_detail> = arrayListOf()
) : Parcelable
