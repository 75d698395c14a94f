/*
 * Shows a comment detail list in which each CommentItem becomes a row with its text and a
 * read-only image grid, and each UserInfo becomes a footer row of user details. getItemViewType
 * maps the entry's class to a view type, onCreateViewHolder inflates the foot layout for type 2
 * and the item layout for every other type, and onBindViewHolder picks its path by the holder's
 * class. The image grid's click callback is set anew on each bind, so a recycled row previews the
 * images of the comment it now shows. The preview is opened through PreViewImageActivity with the
 * context passed to the constructor.
 */
package com.weldaza.winemarket.ui.adapter3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.databinding.CommentItemBinding
import com.weldaza.winemarket.databinding.CommentUserBinding
import com.weldaza.winemarket.ui.common.model.ViewEntry
import com.weldaza.winemarket.ui.common.view.ViewEntryAdapter
import com.weldaza.winemarket.ui.order.model.comment.CommentImage
import com.weldaza.winemarket.ui.order.model.comment.CommentItem
import com.weldaza.winemarket.ui.order.model.comment.UserInfo
import com.weldaza.winemarket.ui.previewimageview.activity.PreViewImageActivity
import com.weldaza.winemarket.widget.ImageSelectorView

class CommentDetailAdapter(val context: Context?) :
    ViewEntryAdapter<ViewEntry, RecyclerView.ViewHolder>() {


    /**
     * Type 1 is a comment row and 2 the user footer; -1 covers any other entry, which
     * onCreateViewHolder treats like type 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is CommentItem -> 1
            is UserInfo -> 2
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CommentFootViewHolder -> {
                holder.binding.userInfo = items[position] as UserInfo
            }

            is CommentItemViewHolder -> {
                val item = items[position] as CommentItem
                holder.binding.comment = item
                holder.binding.images.showAdd = false
                // setUrls only adds to what the grid holds, so a recycled row's images are cleared first.
                holder.binding.images.add(emptyList(), true)
                if(item.imgs != null){
                    // Each key is turned into text and its first double slash collapsed, so
                    // "a//b//c" becomes "a/b//c"; a null key turns into the text "null".
                    val uri = item.imgs!!.map {
                        "${it.key}".replaceFirst("//", "/")
                    }
                    holder.binding.images.setUrls(uri as ArrayList<String>)
                }

                // The image grid is hidden only for an empty image list; a missing list keeps it visible
                if (item.imgs != null && item.imgs!!.isEmpty()) {
                    holder.binding.images.visibility = View.GONE
                } else {
                    holder.binding.images.visibility = View.VISIBLE
                    // Set on every bind so the callback captures this row's item rather than one
                    // from an earlier use of the holder.
                    holder.binding.images.callback = object : ImageSelectorView.ItemActionListener {
                        // Add and delete do nothing here, since the grid is display-only with
                        // showAdd false.
                        override fun onAddClick(view: ImageSelectorView) {

                        }

                        override fun onDeleteClick(position: Int, view: ImageSelectorView) {

                        }

                        // Opens a preview of all of the comment's images at the tapped position,
                        // titled with the order-comment string.
                        override fun onItemClick(position: Int, view: ImageSelectorView) {
                            if (item.imgs?.size ?: 0 > 0) {
                                val list = ArrayList<String>()
                                (item.imgs ?: emptyList<CommentImage>()).forEach {
                                    // Collects the raw keys, with null as an empty string, without
                                    // the slash collapsing used for the grid. The preview starts
                                    // only once the list holds every image, so it fires once,
                                    // after the last key; with three images it starts when the
                                    // third key is added.
                                    list.add(it.key ?: "")
                                    if (list.size == item?.imgs?.size) {
                                        PreViewImageActivity.start(
                                            context,
                                            position,
                                            context?.getString(R.string.title_activity_order_comment),
                                            list
                                        )
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Type 2 gets the user footer layout; any other type, -1 included, gets the comment layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> {
                val binding =
                    DataBindingUtil.inflate<CommentUserBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.activity_comment_detail_foot,
                        parent,
                        false
                    )
                CommentFootViewHolder(binding)
            }
            else -> {
                val binding =
                    DataBindingUtil.inflate<CommentItemBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.activity_comment_detail_item,
                        parent,
                        false
                    )
                CommentItemViewHolder(binding)
            }
        }
    }


    class CommentItemViewHolder(val binding: CommentItemBinding) :
        RecyclerView.ViewHolder(binding.root)


    class CommentFootViewHolder(val binding: CommentUserBinding) :
        RecyclerView.ViewHolder(binding.root)
}
