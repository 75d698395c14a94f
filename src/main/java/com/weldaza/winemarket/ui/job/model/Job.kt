/*
 * Gson model for share and invite reward counts and points, read from snake_case JSON keys and
 * shown through the ViewEntry interface.
 */
package com.weldaza.winemarket.ui.job.model

import androidx.annotation.Keep

import com.weldaza.winemarket.ui.common.model.ViewEntry
import com.google.gson.annotations.SerializedName

@Keep
data class Job(
    @SerializedName("done_share_integral_times")
    var doneShareIntegralTimes: Int = 0,
    @SerializedName("invite_integral")
    var inviteIntegral: Long = 0L,
    @SerializedName("member_invite_integral")
    var memberInviteIntegral: Long = 0L,
    @SerializedName("share_integral")
    var shareIntegral: Long = 0L,
    @SerializedName("share_integral_times")
    var shareIntegralTimes: Int = 0
) : ViewEntry {
    /**
     * A constant 0, so every Job reports the same item id.
     */
    override val itemId: Long get() = 0
}
