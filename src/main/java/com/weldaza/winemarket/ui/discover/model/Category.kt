/*
 * A Parcelable category parsed by Gson, where only name is renamed, from category_name; id,
 * img_url and type match by field name.
 */
package com.weldaza.winemarket.ui.discover.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Category(

    var id: Long = 0L, // 分类id

    @SerializedName("category_name")
    var name: String? = "",

    var img_url: String? = "",

    var type: String? = ""

) : Parcelable {}
