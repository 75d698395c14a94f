/*
 * Parcelable group of goods that share one category id, with the category title, so category lists
 * can travel in a Bundle.
 */
package com.weldaza.winemarket.ui.business.detail

import android.os.Parcelable
import com.weldaza.winemarket.bean.ShopGood
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BusinessBean(
    var title: String = "",
    var cate_id: String = "",
    var goods: ArrayList<ShopGood> = ArrayList()
) : Parcelable
