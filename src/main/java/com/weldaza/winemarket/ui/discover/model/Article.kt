/*
 * A Gson-mapped, Parcelable article used as a ViewEntry. It takes cover image size, creation time,
 * id and title from snake_case JSON keys. content has no SerializedName, so Gson matches it by its
 * field name.
 */
package com.weldaza.winemarket.ui.discover.model

import android.annotation.SuppressLint
import android.os.Parcelable
import com.weldaza.winemarket.ui.common.model.ViewEntry
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.util.Date

@Parcelize
@SuppressLint("ParcelCreator")
data class Article(

    @SerializedName("cover_pic")
    var coverPic: String? = "",

    @SerializedName("cover_pic_height")
    var coverPicHeight: Int = 0,

    @SerializedName("cover_pic_width")
    var coverPicWidth: Int = 0,

    @SerializedName("create_time")
    var createTime: Date? = null,

    @SerializedName("id")
    var id: Long = 0L,

    @SerializedName("title")
    var title: String? = "",

    var content: String? = null

) : ViewEntry, Parcelable {

    /**
     * The list item id is the article id, which stays 0 when the JSON has no id.
     */
    override val itemId: Long get() {
        return id
    }

}
