/*
 * Shows a popup list of goods categories and reports the one the user taps. The constructor
 * inflates the layout and attaches a GoodCateAdapter to the RecyclerView. setData then fills that
 * adapter. A tap passes the item to onSelected, moves the highlight to that row and closes the
 * popup. Because the adapter is created inside init, setData works on any constructed instance.
 */
package com.weldaza.winemarket.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.GoodCate
import kotlinx.android.synthetic.main.item_popup_window_product_type.view.*
import kotlinx.android.synthetic.main.popup_window_business_type_list.view.*

@SuppressLint("InflateParams")
class GoodCatePopupWindow(
        private val context: Context,
        private val onSelected:(GoodCate) -> Unit
) : PopupWindow(context) {
    private lateinit var adapter: GoodCateAdapter

    init {
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.width = ViewGroup.LayoutParams.WRAP_CONTENT
        this.isOutsideTouchable = true
        this.isFocusable = true
        // A colour value of 0 is fully transparent, so the popup gets a background drawable
        // without drawing any visible backdrop behind the list.
        this.setBackgroundDrawable(ColorDrawable(0))
        val view = LayoutInflater.from(context).inflate(R.layout.popup_window_business_type_list, null, false)
        contentView = view
        setupRecyclerView(view)
    }

    private fun setupRecyclerView(view: View) {
        view.recy_list_type.layoutManager = LinearLayoutManager(context)
        adapter = GoodCateAdapter()
        view.recy_list_type.adapter = adapter
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The item is read from the outer adapter's data by the clicked position, so it is
                // always the GoodCate currently shown in that row.
                val cate = this@GoodCatePopupWindow.adapter.data[position]
                onSelected.invoke(cate)
                // The callback runs before the highlight moves and before dismiss, so onSelected
                // sees the popup still open.
                this@GoodCatePopupWindow.adapter.setSelectedPosition(position)
                this@GoodCatePopupWindow.adapter.notifyDataSetChanged()
                dismiss()
            }
        })
    }

    // Replaces the list in place. selectedPosition is not reset, so after new data the highlight
    // stays on the same index, e.g. row 2 of the new list.
    fun setData(data: List<GoodCate>) {
        adapter.data.clear()
        adapter.data.addAll(data)
        adapter.notifyDataSetChanged()
    }

    internal class GoodCateAdapter: BaseQuickAdapter<GoodCate, BaseViewHolder>(R.layout.item_popup_window_product_type, ArrayList()) {
        /**
         * Starting at 0 means the first row is highlighted before the user has tapped anything.
         */
        private var selectedPosition: Int = 0
        override fun convert(helper: BaseViewHolder, cate: GoodCate?) {
            helper.itemView.tv_type.text = cate?.name
            // The row is coloured as selected only when its layout position equals
            // selectedPosition; every other row gets the grey colour.
            if(selectedPosition == helper.layoutPosition){
                helper.itemView.tv_type.setTextColor(ContextCompat.getColor(mContext, R.color.colorf46869))
            }else{
                helper.itemView.tv_type.setTextColor(ContextCompat.getColor(mContext, R.color.color999999))
            }
        }

        fun setSelectedPosition(position: Int){
            this.selectedPosition = position
            notifyDataSetChanged()
        }
    }
}
