/*
 * Holds the same eight nullable String fields as IntegralListBean, in a different order, so
 * positional arguments and destructuring do not line up between the two.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class IntegralSellListBean(
    var id: String? = "",
    var member_id: String? = "",
    var change: String? = "",//卖出的红酒币数量
    var wine_currency: String? = "",//总红酒币数量
    var headimgurl: String? = "",//头像
    var nickname: String? = "",//昵称
    var my_wine_currency: String? = "",//我拥有的卖出的红酒币数量
    var unit_price: String? = ""//单价
) : Parcelable
