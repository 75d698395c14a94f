/*
 * Feeds a grid with fixed-height image cells, reusing cells handed back by the grid.
 */
package com.weldaza.winemarket.ui.goodcomment.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.weldaza.winemarket.bean.Img
import com.weldaza.winemarket.util.ScreenUtils

/**
 * The image grid of one comment row: one square image per Img, loaded from its key.
 */
class ImageGridAdapter(private val context: Context) : BaseAdapter() {

    private var images: ArrayList<Img> = arrayListOf()

    fun setImages(images: ArrayList<Img>) {
        // Keeps the caller's list itself, not a copy; later changes to it show only after another
        // notify.
        this.images = images
        notifyDataSetChanged()
    }

    override fun getCount(): Int = images.size

    override fun getItem(position: Int): Any = images[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Only an ImageView is reused; otherwise a new cell is made, 80dp tall and as wide as its
        // column.
        val imageView = convertView as? ImageView ?: ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(context, 80f)
            )
        }
        // Loading into a reused cell replaces Glide's earlier request for it, so an old image does
        // not land in the new position.
        Glide.with(context).load(images[position].key).into(imageView)
        return imageView
    }
}
