/*
 * Holds one product's review draft as a list entry: star grade, text, anonymity flag and two image
 * sets. Gson annotations decide which fields reach the JSON output.
 */
package com.weldaza.winemarket.ui.order.model.comment

import com.weldaza.winemarket.ui.common.model.ViewEntry
import com.weldaza.winemarket.widget.ImageSelectorView.ImageItem
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CreateComment(@Expose(serialize = false)
                         val product_img: String? = null,
                         @Expose(serialize = false)
                         val product_title: String? = null,
                         @SerializedName("ogs_id")
                         var ogs_id: Long = 0,
                         var content: String? = null,
                         var grade: Float = 5.0f,
                         var anonymous: Boolean = false,
                         @Transient
                         val local_imgs: MutableSet<ImageItem> = mutableSetOf(),

                         val imgs: MutableSet<CommentImage> = mutableSetOf()
) : ViewEntry {
    /**
     * Every instance returns -1, so itemId cannot tell two drafts apart.
     */
    override val itemId: Long
        get() = -1
}
