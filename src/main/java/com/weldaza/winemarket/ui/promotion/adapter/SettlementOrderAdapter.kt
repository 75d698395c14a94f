/*
 * Lays out a settlement screen with one card per order, an optional card for adding another order,
 * and a final summary card with amounts and a remark box. The host passes in the orders list and
 * the settlement bean through the setters, each of which triggers a full rebind. It registers an
 * OnActionListener to receive every tap and remark edit. Row count and row kind both come from the
 * size of orders: with up to three orders the add card sits right after them, and from four on it
 * disappears. Order cards report taps with their adapter position, which matches the order's index
 * in orders.
 */
package com.weldaza.winemarket.ui.promotion.adapter

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.NewYearActivitySettlementBean
import com.weldaza.winemarket.bean.Order
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.util.SpanTextBuilder
import com.weldaza.winemarket.widget.CustomListView

import java.util.ArrayList

/**
 * Context is used to inflate rows, read string and color resources, and build each nested goods
 * adapter.
 */
class SettlementOrderAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter keeps the caller's own list, not a copy, so later changes to it show only after
     * setOrders or another notify call.
     */
    private var orders = ArrayList<Order>()
    private var listener: OnActionListener? = null
    /**
     * Only the order_money_list amounts are read, and only by the summary card; null is allowed,
     * and the ?. chains then pass null to the format calls.
     */
    private var settlement: NewYearActivitySettlementBean? = NewYearActivitySettlementBean()

    /**
     * Sets the delete control and the bottom line of an order card from where the card sits in the
     * list.
     */
    private fun updateItemLines(position: Int, itemViewHolder: ItemViewHolder) {

        val vDeleteLine = itemViewHolder.itemView.findViewById<View>(WineMarketViewIds.v_delete_line)

        // Positions 0 and 1 never show delete, so at least two orders stay; from the third order
        // on, each card can be removed.
        if (position > 1) {
            vDeleteLine.visibility = View.VISIBLE
            itemViewHolder.itemView.findViewById<TextView>(WineMarketViewIds.tv_delete).visibility = View.VISIBLE
        } else {
            vDeleteLine.visibility = View.GONE
            itemViewHolder.itemView.findViewById<TextView>(WineMarketViewIds.tv_delete).visibility = View.GONE
        }

        // With four or more orders there is no add card, so the last order card is followed
        // directly by the summary and shows its own bottom line; for example, 4 orders give the
        // line only at position 3.
        if (orders.size >= 4 && position == orders.size - 1) {
            itemViewHolder.itemView.findViewById<View>(WineMarketViewIds.bottom_line).visibility = View.VISIBLE
        } else {
            itemViewHolder.itemView.findViewById<View>(WineMarketViewIds.bottom_line).visibility = View.GONE
        }

    }

    /**
     * Rebinds every row, although only the summary card reads the settlement.
     */
    fun setSettlement(bean: NewYearActivitySettlementBean?) {
        settlement = bean
        notifyDataSetChanged()
    }

    fun setListener(actionListener: OnActionListener?) {
        listener = actionListener
    }

    /**
     * Replaces the list reference and rebinds every row, so the item count and the add card follow
     * the new size.
     */
    fun setOrders(list: ArrayList<Order>) {
        orders = list
        notifyDataSetChanged()
    }

    /**
     * Under four orders, one extra slot holds the add card; for example, 2 orders give 4 rows (0
     * and 1 orders, 2 add, 3 summary), while 4 or 5 orders give 5 or 6 rows with no add card.
     */
    override fun getItemCount(): Int {
        if (orders.size < 4) {
            return orders.size + 2
        }
        return orders.size + 1
    }

    /**
     * Ids equal positions, so they name a slot rather than a particular order.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Only the last row is the summary card; the add card shares the order layout and is told
     * apart while binding.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 1) {
            R.layout.item_one_to_four_bottom
        } else {
            R.layout.item_one_to_four_top
        }
    }

    /**
     * Click handlers capture the position at bind time, so they match the right order only while
     * every data change rebinds all rows, as both setters do.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            // Positions past the end of the list belong to the add card, which binds against a
            // fresh empty Order.
            val order: Order = if (position < orders.size) {
                orders[position]
            } else {
                Order()
            }

            // An id of 0 counts as no address chosen, so the placeholder text shows instead.
            if (order.address_info!!.id == 0) {
                holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_addressinfo).visibility = View.GONE
                holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_no_addressinfo).visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_addressinfo).visibility = View.VISIBLE
                val addressText = SpanTextBuilder(order.address_info!!.receiver)
                // The phone and the full address follow the receiver name at 80% size, with the
                // phone in grey and the address in black, and a line break between them.
                addressText.append(order.address_info!!.tel + "\n", RelativeSizeSpan(0.8f), ForegroundColorSpan(ContextCompat.getColor(context, R.color.color999999)))
                addressText.append(order.address_info!!.province + order.address_info!!.city + order.address_info!!.area + order.address_info!!.addr, RelativeSizeSpan(0.8f), ForegroundColorSpan(ContextCompat.getColor(context, R.color.black)))
                holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_addressinfo).text = addressText
                holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_no_addressinfo).visibility = View.GONE
            }

            //1:有数据
            if (position < orders.size) {
                // An order with goods lists them and offers re-choosing; an order without goods
                // shows only the choose-goods area.
                if (orders[position].goods!!.goodsList.size > 0) {
                    holder.itemView.findViewById<CustomListView>(WineMarketViewIds.clv_goods).visibility = View.VISIBLE
                    holder.itemView.findViewById<RelativeLayout>(WineMarketViewIds.rl_choose_good).visibility = View.GONE
                    holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_return_choose).visibility = View.VISIBLE
                    // A new nested adapter is made on every bind, so the goods list always
                    // reflects the order's current goods.
                    val goodsListAdapter = GoodsListAdapter(context)
                    goodsListAdapter.setGoods(orders[position].goods!!.goodsList)
                    holder.itemView.findViewById<CustomListView>(WineMarketViewIds.clv_goods).setAdapter(goodsListAdapter)
                } else {
                    holder.itemView.findViewById<RelativeLayout>(WineMarketViewIds.rl_choose_good).visibility = View.VISIBLE
                    holder.itemView.findViewById<CustomListView>(WineMarketViewIds.clv_goods).visibility = View.GONE
                    holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_return_choose).visibility = View.GONE
                }
            }

            //添加一个订单
            if (orders.size < 4 && position == orders.size) {
                // Hides the order details on the add card; only this card skips updateItemLines.
                holder.itemView.findViewById<RelativeLayout>(WineMarketViewIds.rl_add_item).visibility = View.VISIBLE
                holder.itemView.findViewById<RelativeLayout>(WineMarketViewIds.rl_infolayout).visibility = View.GONE
            } else {
                holder.itemView.findViewById<RelativeLayout>(WineMarketViewIds.rl_add_item).visibility = View.GONE
                holder.itemView.findViewById<RelativeLayout>(WineMarketViewIds.rl_infolayout).visibility = View.VISIBLE
                updateItemLines(position, holder)
            }

            //重新选择
            ViewClickUtils.setClickListener(holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_return_choose)) { view -> listener?.onReturnChooseClick(position) }

            //添加更多
            ViewClickUtils.setClickListener(holder.itemView.findViewById<RelativeLayout>(WineMarketViewIds.rl_add_item)) { view -> listener?.onAddItemClick() }

            //删除订单
            ViewClickUtils.setClickListener(holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_delete)) { view -> listener?.onDeleteClick(position) }

            //设置地址
            ViewClickUtils.setClickListener(holder.itemView.findViewById<RelativeLayout>(WineMarketViewIds.rl_address)) { view -> listener?.onAddressClick(position) }

            //选择商品
            ViewClickUtils.setClickListener(holder.itemView.findViewById<RelativeLayout>(WineMarketViewIds.rl_choose_good)) { view -> listener?.onChooseGoodClick(position) }

        } else if (holder is BottomViewHolder) {
            // Caps the remark at 100 characters.
            holder.itemView.findViewById<EditText>(WineMarketViewIds.et_remark).filters = arrayOf(InputFilter.LengthFilter(100))

            // Goods and total amounts share one format string, while discount and freight each use
            // their own.
            holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_goodbottomprice).text = String.format(context.getString(R.string.one_four_price), settlement?.order_money_list?.goods_money)
            holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_deductionprice).text = String.format(context.getString(R.string.miuns_money_flag_string), settlement?.order_money_list?.discount_money)
            holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_freight).text = String.format(context.getString(R.string.add_money_flag_string), settlement?.order_money_list?.freight)
            holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_actualprice).text = String.format(context.getString(R.string.one_four_price), settlement?.order_money_list?.total_money)

            //开发票
            ViewClickUtils.setClickListener(holder.itemView.findViewById<RelativeLayout>(WineMarketViewIds.rl_orderinvoice)) {
                // The invoice tap carries no position because there is only one summary card.
                listener?.onInvoiceClick()
            }

            //输入信息更改事件
            holder.itemView.findViewById<EditText>(WineMarketViewIds.et_remark).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

                }

                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

                }

                // Sends the whole remark text after every edit, not just the changed part.
                override fun afterTextChanged(editable: Editable?) {
                    if (listener != null) {
                        listener?.onRemarkChanged(editable.toString())
                    }
                }
            })
        }

    }

    /**
     * The summary layout gets a BottomViewHolder; every other type gets an ItemViewHolder inflated
     * from the order layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_one_to_four_bottom -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_one_to_four_bottom, parent, false)
                BottomViewHolder(view!!)
            }
            R.layout.item_submitorder_top -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_one_to_four_top, parent, false)
                ItemViewHolder(view!!)
            }
            else -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_one_to_four_top, parent, false)
                ItemViewHolder(view!!)
            }
        }
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
    inner class BottomViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Callbacks for the host; position arguments are adapter positions, which equal indexes in
     * orders for order cards.
     */
    interface OnActionListener {

        fun onAddressClick(position: Int)

        fun onAddItemClick()

        fun onDeleteClick(position: Int)

        fun onInvoiceClick()

        fun onReturnChooseClick(i: Int)

        fun onChooseGoodClick(position: Int)

        /**
         * Receives the full current remark text on each change.
         */
        fun onRemarkChanged(remark: String)
    }
}
