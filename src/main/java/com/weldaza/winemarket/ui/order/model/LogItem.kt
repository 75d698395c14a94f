/*
 * Holds one order log entry, with fields filled by Gson from the snake_case JSON keys in the
 * annotations, and shows it as a list entry through ViewEntry, which takes the log's id as its
 * item id.
 */
package com.weldaza.winemarket.ui.order.model

import com.weldaza.winemarket.ui.common.model.ViewEntry
import com.google.gson.annotations.SerializedName
import java.util.Date

data class LogItem(
    @SerializedName("create_time")
    var createTime: Date? = null,
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("images")
    var images: ArrayList<String>? = arrayListOf(),
    @SerializedName("name")
    var name: String? = "",
    @SerializedName("op_type")
    var opType: Int = 0,
    @SerializedName("op_user_type")
    var opUserType: Int = 0,
    @SerializedName("reason")
    var reason: String? = "",
    @SerializedName("remark")
    var remark: String? = ""
) : ViewEntry {
    /**
     * Only true when images is non-null and has at least one element, so a null list and an empty
     * list both give false.
     */
    val hasImage: Boolean
        get() = images.isNullOrEmpty().not()

    override val itemId: Long
        get() = id
}
