/*
 * Gson maps the JSON keys log_list and order_id onto the log entries and the order ID.
 */
package com.weldaza.winemarket.ui.order.model

import com.google.gson.annotations.SerializedName

data class ServiceLog(
        @SerializedName("log_list")
        var logList: List<LogItem>? = emptyList(),
        @SerializedName("order_id")
        var orderId: Int? = 0
)
