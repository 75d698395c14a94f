/*
 * Shows deal history records in a RecyclerView, one row per IntergralExchangeHistoryBean, filling
 * in its change, time and unit price and styling a status label from the record's status code. The
 * caller assigns dealHistoryList, whose setter redraws every row, and may register an
 * OnDealClickListener through setClickListener. The recall button in a row reports that row's
 * record to the listener. The recall button is shown only for status 0 rows.
 */
package com.weldaza.winemarket.ui.coin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.IntergralExchangeHistoryBean
import com.weldaza.winemarket.click.clickListener

class DealHistoryAdapter(private val context : Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list notifies the adapter, but adding to or removing from the current list
     * in place does not, so a refresh needs a fresh assignment.
     */
    var dealHistoryList = arrayListOf<IntergralExchangeHistoryBean>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Stays null until setClickListener is called; until then recall taps do nothing because of
     * the safe call in onBindViewHolder.
     */
    private var clickListener : OnDealClickListener? = null

    fun setClickListener(listener : OnDealClickListener){
        this.clickListener = listener
    }


    override fun getItemCount(): Int {
        return if (dealHistoryList.isNullOrEmpty()){
            0
        }else{
            dealHistoryList.size
        }
    }

    /**
     * Every position reports the same type, so all rows share one holder pool; onCreateViewHolder
     * ignores this value and inflates item_deal_history.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_businesslist
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DealHistoryViewHolder){
            holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_wine_num).text = dealHistoryList[position].change
            holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_time).text = dealHistoryList[position].create_time
            holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_price).text = dealHistoryList[position].unit_price

            // Status 0 gets a green label with recall visible, 1 to 3 hide recall. A status
            // outside 0 to 3 matches no branch, so a recycled row keeps the label text, color and
            // visibility left by the record it showed before.
            when(dealHistoryList[position].status){
                0 -> {
                    holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_status).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.color_exchange_green
                        )
                    )
                    holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_status).text = "转让已报"
                    holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_status_info).visibility = View.GONE
                    holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_recall).visibility = View.VISIBLE
                }
                1,2,3 ->{
                    // Only status 3 is red; 1 and 2 use the same green as status 0.
                    var statusColor = if (dealHistoryList[position].status == 3) R.color.color_red else R.color.color_exchange_green
                    var statusContent  = ""
                    when(dealHistoryList[position].status){
                        1 -> {
                            statusContent = "转让已成"
                        }
                        2 -> {
                            statusContent = "转让已撤"
                        }
                        else -> {
                            statusContent = "受让已成"
                        }
                    }
                    holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_status).setTextColor(
                        ContextCompat.getColor(
                            context,
                            statusColor
                        )
                    )
                    holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_status).text = statusContent
                    holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_status_info).visibility = View.GONE
                    holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_recall).visibility = View.GONE
                }
            }



            // Set on every bind, even while the button is hidden; the lambda captures this bind's
            // position and hands the record at that index to the listener.
            holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_recall).clickListener {
                clickListener?.onDealClick(dealHistoryList[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DealHistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_deal_history,parent,false))
    }


    class DealHistoryViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView)


    /**
     * Implemented by whoever calls setClickListener; receives the record of the row whose recall
     * button was tapped.
     */
    interface OnDealClickListener{
        fun onDealClick(bean: IntergralExchangeHistoryBean)
    }

}
