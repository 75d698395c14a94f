/*
 * Drives the form for writing order comments: the item list holds CreateComment rows, then one
 * ExpressRate entry second to last and a submit footer last, and getItemViewType picks the row
 * kind by position alone. Each comment row's ImageSelectorView sends item actions to the outer
 * CreateCommentListener and image changes back to this adapter. The adapter finds the row through
 * a holder tag and updates that comment's local_imgs list. The footer's click calls onSubmitClick,
 * and createRequest gathers the edited comments and the express grades into one
 * CreateOrderCommentRequest.
 */
package com.weldaza.winemarket.ui.adapter3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.databinding.CreateCommentBinding
import com.weldaza.winemarket.databinding.ExpressRateBinding
import com.weldaza.winemarket.databinding.TextContentBinding
import com.weldaza.winemarket.network.request.CreateOrderCommentRequest
import com.weldaza.winemarket.ui.common.model.ViewEntry
import com.weldaza.winemarket.ui.common.view.ViewEntryAdapter
import com.weldaza.winemarket.ui.order.model.comment.CreateComment
import com.weldaza.winemarket.ui.order.model.comment.ExpressRate
import com.weldaza.winemarket.util.LogUtils
import com.weldaza.winemarket.widget.ImageSelectorView

class CreateCommentAdapter(val listener: CreateCommentListener) : ViewEntryAdapter<ViewEntry, RecyclerView.ViewHolder>(),
    ImageSelectorView.ImageChangeListener {


    class CreateCommentViewHolder(val binding: CreateCommentBinding) : RecyclerView.ViewHolder(binding.root)


    class ExpressViewHolder(val binding: ExpressRateBinding) : RecyclerView.ViewHolder(binding.root)


    class FooterViewHolder(val binding: TextContentBinding) : RecyclerView.ViewHolder(binding.root)


    /**
     * The view's holder tag is set in onBindViewHolder, so this callback expects the row to have
     * been bound. It adds to whichever comment the holder now shows, and does nothing when that
     * comment or its local_imgs is null.
     */
    override fun onImagesAdded(items: List<ImageSelectorView.ImageItem>, view: ImageSelectorView) {
        val holder = view.getTag(R.id.holder) as CreateCommentViewHolder
        holder.binding.comment?.local_imgs?.addAll(items)
    }

    override fun onImagesRemoved(items: List<ImageSelectorView.ImageItem>, view: ImageSelectorView) {
        val holder = view.getTag(R.id.holder) as CreateCommentViewHolder
        // removeAll returns true when at least one image was removed, false when none matched, and
        // null when there is no comment or image list; the result is only logged.
        val removeSuccess = holder.binding.comment?.local_imgs?.removeAll(items)
        LogUtils.logDebug("CreateCommentAdapter", "onImageRemove=>$removeSuccess,items.size=${holder.binding.comment?.local_imgs?.size
            ?: 0}")
    }

    fun createRequest(): CreateOrderCommentRequest {
        // Copies the item list before filtering, keeping only CreateComment entries in their
        // order.
        val comments = ArrayList(items).mapNotNull { it as? CreateComment }
        // Takes the first ExpressRate; with none in the list, indexing [0] throws, so the list
        // must hold that entry before a request is built.
        val expressRate = ArrayList(items).mapNotNull { it as? ExpressRate }[0]
        return CreateOrderCommentRequest(
            comments,
            packing_grade = expressRate.packing_grade,
            speed_grade = expressRate.speed_grade,
            attitude_grade = expressRate.attitude_grade
        )
    }

    // The last item is the submit footer, the one before it the express rating
    override fun getItemViewType(position: Int): Int {
        // With three comments plus the rating and footer, lastIndex is 4: position 4 gives 3,
        // position 3 gives 2, and positions 0 to 2 give 1. A list of one entry is read as the
        // footer alone.
        return when {
            position == items.lastIndex -> {
                3
            }
            position == items.lastIndex - 1 -> {
                2
            }
            else -> {
                1
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CreateCommentViewHolder -> {
                // The tag is refreshed on every bind so the image-change callbacks reach the
                // holder that now shows this comment.
                holder.binding.imageSelector.setTag(R.id.holder, holder)
                holder.binding.comment = items[position] as CreateComment
            }
            is ExpressViewHolder -> {
                holder.binding.expressRate = items[position] as ExpressRate
            }
        }

    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            3 -> {
                val binding = DataBindingUtil.inflate<TextContentBinding>(
                    LayoutInflater.from(group.context),
                    R.layout.activity_create_comment_foot,
                    group,
                    false
                )
                val holder = FooterViewHolder(binding)
                // Set once at creation; the footer needs no binding in onBindViewHolder.
                holder.binding.tvContent.setOnClickListener {
                    listener.onSubmitClick()
                }
                holder
            }
            2 -> {
                val binding = DataBindingUtil.inflate<ExpressRateBinding>(
                    LayoutInflater.from(group.context),
                    R.layout.activity_create_comment_express,
                    group,
                    false
                )

                ExpressViewHolder(binding)
            }
            else -> {
                val binding = DataBindingUtil.inflate<CreateCommentBinding>(
                    LayoutInflater.from(group.context),
                    R.layout.activity_create_comment_item,
                    group,
                    false
                )
                val holder = CreateCommentViewHolder(binding)
                // Item actions go to the outer listener, while image additions and removals come
                // to this adapter. Both are wired once per holder and act on whatever comment it
                // is later bound to.
                holder.binding.imageSelector.callback = listener
                holder.binding.imageSelector.addImageChangeListener(this)
                holder
            }
        }
    }

    /**
     * Adds the submit action to the image grid's item callbacks, so one object handles both.
     */
    interface CreateCommentListener : ImageSelectorView.ItemActionListener {
        fun onSubmitClick()
    }
}
