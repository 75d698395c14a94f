/*
 * Adapts a list of OrderItem entries into order rows, inflating each with data binding and leaving
 * the filling to OrderItemViewHolder.bind. Every clickable view in a row, including the row
 * itself, is wired once when the holder is created. All of them report to the same optional
 * listener with the tapped view, the holder's position and this adapter, so the listener must tell
 * the actions apart by the view it receives. With no listener, taps do nothing.
 */
package com.weldaza.winemarket.ui.adapter3

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.databinding.OrderItemBinding3
import com.weldaza.winemarket.ui.common.view.ViewEntryAdapter
import com.weldaza.winemarket.ui.order.model.OrderItem
import com.weldaza.winemarket.ui.order.view.OnItemClickListener

class OrderItemAdapter(private var context: Context, val clickListener: OnItemClickListener<OrderItemViewHolder>?
) : ViewEntryAdapter<OrderItem, OrderItemViewHolder>() {

    //用于加载布局
    private val mInflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: OrderItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Listeners are attached here rather than in onBindViewHolder, so each view gets them only
     * once. The position is read from the holder at tap time, so it follows the row after items
     * move, and it is passed on unchecked.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): OrderItemViewHolder {
        val binding: OrderItemBinding3 = DataBindingUtil.inflate(mInflater, R.layout.fragment_order_list_item, parent, false);
        val holder = OrderItemViewHolder(binding ,mInflater)
        binding.root.setClickListener {
            clickListener?.onItemClick(it, holder.layoutPosition, this)
        }
        // 删除
        binding.deleteView.setClickListener {
            clickListener?.onItemClick(it, holder.layoutPosition, this)
        }
        //再次购买
        binding.buyAgainView.setClickListener {
            clickListener?.onItemClick(it, holder.layoutPosition, this)
        }
        //去评价
        binding.goCommentView.setClickListener {
            clickListener?.onItemClick(it, holder.layoutPosition, this)
        }
        //去支付
        binding.payView.setClickListener {
            clickListener?.onItemClick(it, holder.layoutPosition, this)
        }
        //确认收货
        binding.receiveView.setClickListener{
            clickListener?.onItemClick(it, holder.layoutPosition, this)
        }
        //提醒发货
        binding.commentView.setClickListener{
            clickListener?.onItemClick(it, holder.layoutPosition, this)
        }
        //申请售后
        binding.exListView.setClickListener{
            clickListener?.onItemClick(it, holder.layoutPosition, this)
        }
        //取消售后
        binding.cancelRefundView.setClickListener{
            clickListener?.onItemClick(it, holder.layoutPosition, this)
        }
        //填写快递单号
        binding.inputExNoView.setClickListener{
            clickListener?.onItemClick(it, holder.layoutPosition, this)
        }
        //隐藏
        binding.hideWineView.setClickListener{
            clickListener?.onItemClick(it, holder.layoutPosition, this)
        }
        //暂存
        binding.tempStorageView.setClickListener{
            clickListener?.onItemClick(it, holder.layoutPosition, this)
        }
        //取回
        binding.returnWineView.setClickListener{
            clickListener?.onItemClick(it, holder.layoutPosition, this)
        }
        //更改隐藏
        binding.changeHideView.setClickListener{
            clickListener?.onItemClick(it, holder.layoutPosition, this)
        }
        // The holder returned here is the same one the lambdas above captured, which is what lets
        // them read its current position.
        return holder
    }

}
