/*
 * Holds one safe-box record that Gson fills from snake_case JSON keys such as coffer_password and
 * out_time, and lists it through ViewEntry with its id as itemId.
 */
package com.weldaza.winemarket.ui.safebox.model

import com.weldaza.winemarket.click.NumberFormatter
import com.weldaza.winemarket.ui.common.model.ViewEntry
import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * Both status fields are strings with no SerializedName, so Gson matches them by their Kotlin
 * names.
 */
data class GameSafeBoxRecord(
    @SerializedName("changes")
    var changes: Long = 0,
    @SerializedName("coffer_password")
    var cofferPassword: String? = "",
    @SerializedName("create_time")
    var createTime: Date? = null,
    @SerializedName("out_time")
    var outTime: Date? = null,
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("member_id")
    var memberId: Long = 0,
    var status: String? = "",
    var and_status: String?="",
) : ViewEntry {
    /**
     * itemId returns id as is, so a record whose JSON has no id gets 0.
     */
    override val itemId: Long
        get() {
            NumberFormatter.formatNumber(changes)
            return id
        }
}
