/*
 * Binds a list of image URL strings, starting from an empty ArrayList, into item_bottom_share_pic
 * rows. Each row loads its image into img_share through ViewBindingAdapters.loadImageWithCache and
 * reports clicks to a single optional ImageClickListener.
 */
package com.weldaza.winemarket.ui.dialog.sharepic

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.databinding.ViewBindingAdapters

class ShareImageAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_bottom_share_pic, ArrayList()) {

    interface ImageClickListener {
        /**
         * 图片点击
         * @param pos: 被点击的position
         */
        fun onItemClick(pos: Int)
    }

    private var clickListener: ImageClickListener? = null

    override fun convert(helper: BaseViewHolder, item: String) {
        // The click handler reads layoutPosition and clickListener only when tapped, so it reports
        // the row's current position and uses whatever listener is set by then.
        helper.itemView.setOnClickListener {
            clickListener?.onItemClick(helper.layoutPosition)
        }
        val imgView = helper.itemView.findViewById<ImageView>(WineMarketViewIds.img_share)
        ViewBindingAdapters.loadImageWithCache(imgView, item)
    }

    /**
     * Passing null clears the listener, and row clicks then do nothing.
     */
    fun setOnImageClickListener(listener: ImageClickListener?) {
        clickListener = listener
    }

}
