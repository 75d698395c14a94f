package com.weldaza.winemarket.bean

import com.weldaza.winemarket.ui.common.model.ViewEntry
import com.weldaza.winemarket.util.AppUtils
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlin.math.abs

data class MyIntergralListItem(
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
    /**
     * Signed display text for the change amount.
     */
    val changeText: String
        get() {
            return buildString {
                // Only positive values get '+'; zero and negatives both take '-'.
                if (change > 0) {
                    append('+')
                } else {
                    append('-')
                }
                // The sign is added separately, so the formatter always gets a non-negative value.
                append(AppUtils.formatWan(abs(change)))
            }
        }

    /**
     * The list item id reuses the record's id.
     */
    override val itemId: Long
        get() = id

}
