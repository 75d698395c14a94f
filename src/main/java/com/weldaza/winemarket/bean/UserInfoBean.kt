/*
 * Parcelable user profile record whose fields all have defaults, so it can be built with no
 * arguments; getShowWine_currency turns wine_currency into display text.
 */
package com.weldaza.winemarket.bean

import android.os.Parcelable
import com.weldaza.winemarket.util.AppUtils
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UserInfoBean(
    var member_id: Int = 0,
    var user_mobile: String = "",
    var nickname: String = "",
    var sex: Int = 0,
    var headimgurl: String = "",
    var cumulate: String = "",
    var wine_currency: String = "",
    var integral: String = "",
    var invite_code: String = "",
    var person_signature: String = "",
    var is_vip: Int = 0,
    var order_count: Order_count = Order_count(),
    var useable_coupon_count: Int = 0,
    var show_hider_order: Boolean = false
) : Parcelable {

    fun getShowWine_currency(): String {
        // Empty or whitespace-only input shows the fixed text "0万"; any other string is passed
        // unchanged to AppUtils.formatCompactNumber.
        return if (wine_currency.isNullOrBlank()) "0万" else {
            return AppUtils.formatCompactNumber(wine_currency)
        }
    }
}
