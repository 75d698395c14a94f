/*
 * Keeps the rows in its own items list and pairs each change method with the matching RecyclerView
 * notification, so the list and the display stay in step.
 */
package com.weldaza.winemarket.ui.common.view

import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.ui.common.model.ViewEntry

/**
 * Adapter over a list of ViewEntry rows. Stable ids are on and come from each entry's itemId.
 * The change methods notify the list unless autoNotify is false.
 */
abstract class ViewEntryAdapter<T : ViewEntry, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    /**
     * Edits made directly on items send no notification, so callers must notify themselves.
     */
    val items: MutableList<T> = ArrayList()

    init {
        // This must be set before an observer is attached, which is why it happens in init; the
        // itemIds of entries must therefore be unique.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].itemId

    /**
     * The list afterwards holds exactly newItems.
     */
    fun replaceItems(newItems: List<T>, autoNotify: Boolean = true) {
        // Copied first, so passing items itself does not clear the source.
        val copy = ArrayList(newItems)
        items.clear()
        items.addAll(copy)
        if (autoNotify) {
            notifyDataSetChanged()
        }
    }

    /**
     * Same as replaceItems: the list afterwards holds exactly newItems.
     */
    fun updateItems(newItems: List<T>, autoNotify: Boolean = true) {
        replaceItems(newItems, autoNotify)
    }

    fun appendItems(newItems: List<T>, autoNotify: Boolean = true) {
        // Example: with 10 rows, appending 3 notifies inserts at positions 10 to 12.
        val start = items.size
        items.addAll(newItems)
        if (autoNotify) {
            notifyItemRangeInserted(start, newItems.size)
        }
    }

    fun insertItems(index: Int, newItems: List<T>, autoNotify: Boolean = true) {
        // index must be between 0 and the size, or ArrayList throws before any notification is
        // sent.
        items.addAll(index, newItems)
        if (autoNotify) {
            notifyItemRangeInserted(index, newItems.size)
        }
    }

    fun removeItem(index: Int, autoNotify: Boolean = true) {
        items.removeAt(index)
        if (autoNotify) {
            notifyItemRemoved(index)
        }
    }
}
