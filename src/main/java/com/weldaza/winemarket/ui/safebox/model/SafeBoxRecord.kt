/*
 * Holds one safe-box record that Gson fills from snake_case JSON keys, and lists it through
 * ViewEntry with its id as itemId.
 */
package com.weldaza.winemarket.ui.safebox.model

import com.weldaza.winemarket.click.NumberFormatter
import com.weldaza.winemarket.ui.common.model.ViewEntry
import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * Unlike GameSafeBoxRecord, status here is a Boolean read from the status key, defaults to false,
 * and there is no and_status field.
 */
data class SafeBoxRecord(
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
    @SerializedName("status")
    var status: Boolean = false
) : ViewEntry {
    /**
     * itemId is the record id, so every record whose JSON has no id shares 0.
     */
    override val itemId: Long
        get() {
            NumberFormatter.formatNumber(changes)
            return id
        }
}
