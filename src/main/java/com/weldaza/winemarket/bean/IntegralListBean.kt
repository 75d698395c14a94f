/*
 * Holds one wine-currency entry: amounts, unit price, and the member's avatar and nickname, each a
 * nullable String that defaults to empty.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class IntegralListBean(
    var id: String? = "",
    var member_id: String? = "",
    var change: String? = "",//卖出的红酒币数量
    var my_wine_currency: String? = "",//我拥有的卖出的红酒币数量
    var wine_currency: String? = "",//总红酒币数量
    var unit_price: String? = "",//单价
    var headimgurl: String? = "",//头像
    var nickname: String? = ""//昵称
) : Parcelable
