/*
 * Holds one product entry as nine nullable String fields, each defaulting to an empty string, so a
 * no-argument instance has no nulls.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Goods_new_user_list(var goods_id: String? = "",
                               var goods_no: String? = "",
                               var price: String? = "",
                               var price_member: String? = "",
                               var title: String? = "",
                               var stock: String? = "",
                               var limit_buy_pic: String? = "",
                               var limit_price: String? = "",
                               var allow_buy_num: String? = ""
                            ):Parcelable
