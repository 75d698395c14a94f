/*
 * Feeds a list widget with order money lines, each showing a title and an amount from an
 * OrderMoney entry. Assigning orderMoneys replaces the list and refreshes the widget, and getView
 * reuses recycled rows through a ViewHolder stored in the view's tag.
 */
package com.weldaza.winemarket.ui.adapter3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.ui.order.model.OrderMoney

class OrderDetailMoneyListAdapter(private var mContext: Context) : BaseAdapter() {

    class ViewHolder {
        var title: TextView? = null
        var moneyInfo: TextView? = null
    }

    /**
     * Setting a new list, or null, calls notifyDataSetChanged so the widget redraws; changes made
     * inside the same list do not trigger it.
     */
    var orderMoneys: ArrayList<OrderMoney>? = null
        set(conList) {
            field = conList
            this.notifyDataSetChanged()
        }


    override fun getCount(): Int {
        // A null list counts as zero rows.
        return if (orderMoneys != null && orderMoneys?.size != null) {
            orderMoneys?.size ?: 0
        } else {
            0
        }
    }


    override fun getItem(position: Int): Any {
        return orderMoneys?.get(position) as OrderMoney
    }


    /**
     * The position doubles as the id, so ids follow positions rather than entries when the list
     * changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view: View? = convertView
        var holder: ViewHolder

        // Only a fresh view is inflated and searched for its text views; a recycled one brings its
        // holder in the tag.
        if (view == null) {
            holder = ViewHolder()
            view = LayoutInflater.from(mContext).inflate(R.layout.item_order_money, null)!!
            holder.title = view.findViewById<View>(R.id.tv_money_title) as TextView
            holder.moneyInfo = view.findViewById<View>(R.id.tv_money_info) as TextView
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }
        if (holder.title != null) {
            // If orderMoneys is null here, the texts are set to null.
            val title = orderMoneys?.get(position)?.title
            holder.title?.text = title
        }

        if (holder.moneyInfo != null) {
            holder.moneyInfo?.text = orderMoneys?.get(position)?.money
        }

        return view
    }
}
