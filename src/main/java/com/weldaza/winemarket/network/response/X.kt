/*
 * Gson-mapped record of three nullable strings, each defaulting to empty, shown as a ViewEntry.
 */
package com.weldaza.winemarket.network.response

import com.weldaza.winemarket.ui.common.model.ViewEntry
import com.google.gson.annotations.SerializedName

data class X(
    @SerializedName("datetime") var datetime: String? = "",
    @SerializedName("remark") var remark: String? = "",
    @SerializedName("zone") var zone: String? = ""
) : ViewEntry {
    /**
     * A constant 0, so all instances share one item id.
     */
    override val itemId: Long get() = 0L
}
