/*
 * Holds one wine-currency change record parsed from JSON, with the balance before and after, the
 * change amount, and its related ids and text. getChangeText renders the signed change for
 * display, and itemId reuses the record id.
 */
package com.weldaza.winemarket.ui.mine.model

import com.weldaza.winemarket.ui.common.model.ViewEntry
import com.weldaza.winemarket.util.AppUtils
import com.google.gson.annotations.SerializedName
import java.util.Date

data class WineCoinHistory(

    @SerializedName("after")
    var after: Long = 0,

    @SerializedName("before")
    var before: Long = 0,

    @SerializedName("change")
    var change: Long = 0,

    @SerializedName("create_time")
    var createTime: Date? = null,

    @SerializedName("id")
    var id: Long = 0,

    @SerializedName("member_id")
    var memberId: Long = 0,

    @SerializedName("operator_id")
    var operatorId: Long = 0,

    @SerializedName("order_id")
    var orderId: Long = 0,

    @SerializedName("prize")
    var prize: String? = "",

    @SerializedName("remarks")
    var remarks: String? = "",

    @SerializedName("type")
    var type: String? = ""

) : ViewEntry {

    fun getChangeText(): String {
        val sb = StringBuilder()
        // Zero is not positive, so a change of 0 gives "-" plus formatWan(0), and -1500 gives "-"
        // plus formatWan(1500).
        val num = if (change > 0) {
            sb.append('+')
            change
        } else {
            sb.append('-')
            Math.abs(change)
        }

        return sb.append(AppUtils.formatWan(num)).toString()
    }

    override val itemId: Long get() {
        return id
    }
}
