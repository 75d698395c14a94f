/*
 * Drives the checkout list from one SubmitOrderBean: position 0 is the address row, positions 1 to
 * n are the goods of goods_list, and the last position is the summary row, each view type being
 * its layout id. Clicks are wired once per holder in onCreateViewHolder and find the goods item
 * from the holder's position at tap time. onBindViewHolder only feeds the bindings and sets the
 * selection icons from the three mode fields. The screen pushes changes through setOrder and
 * setModes, and each of them rebinds every row.
 */
package com.weldaza.winemarket.ui.adapter3

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.GoodsList
import com.weldaza.winemarket.bean.SubmitOrderBean
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.databinding.SubmitAddressBinding
import com.weldaza.winemarket.databinding.SubmitOrderBinding2
import com.weldaza.winemarket.databinding.SubmitOrderGoodsBinding

/**
 * Rows of the checkout list: the address row first, one row per goods item, then the money and
 * delivery-mode row last. Every tap is handed to the OrderItemListener; the screen keeps the state.
 */
class SubmitOrderAdapter(private val context: Context) : RecyclerView.Adapter<SubmitOrderAdapter.BindingHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Null until setOrder is called; while it is null, getItemCount reports no rows.
     */
    private var order: SubmitOrderBean? = null
    private var listener: OrderItemListener? = null
    /**
     * With these defaults the return icon (orderType 1) and the send icon (selectedMode 0,
     * deliveryType 0) are selected; the fields are read only in onBindViewHolder.
     */
    private var orderType = 1
    private var deliveryType = 0
    private var selectedMode = 0

    fun setOrder(order: SubmitOrderBean) {
        this.order = order
        // The row count and every row's content come from the order, so all rows are rebound.
        notifyDataSetChanged()
    }

    fun setModes(orderType: Int, deliveryType: Int, selectedMode: Int) {
        this.orderType = orderType
        this.deliveryType = deliveryType
        this.selectedMode = selectedMode
        notifyDataSetChanged()
    }

    fun setOrderItemListener(listener: OrderItemListener?) {
        this.listener = listener
    }

    /**
     * Position 1 maps to goods_list[0], so position 3 gives goods_list[2]. Position 0, the last
     * position and NO_POSITION (-1) fall outside the list and yield null, and the click handlers
     * then skip the tap.
     */
    private fun goodsAt(position: Int): GoodsList? = order?.goods_list?.getOrNull(position - 1)

    /**
     * Two rows beyond the goods: three goods items give 5 rows, positions 0 to 4.
     */
    override fun getItemCount(): Int = if (order == null) 0 else order!!.goods_list.size + 2

    /**
     * Position 0 is tested first, so with an empty goods list the two rows are address and
     * summary, and position 1 is itemCount - 1.
     */
    override fun getItemViewType(position: Int): Int = when (position) {
        0 -> R.layout.item_submitorder_top
        itemCount - 1 -> R.layout.item_submitorder_bottom
        else -> R.layout.item_submitorder_center
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, viewType, parent, false)
        val holder = BindingHolder(binding)
        val root = binding.root
        // Wired here once per holder rather than on each bind; anything that depends on position
        // is resolved when the tap happens.
        when (binding) {
            is SubmitAddressBinding -> {
                binding.container.setClickListener { listener?.onAddressClick() }
                root.findViewById<View>(R.id.tv_add_address).setClickListener { listener?.onAddAddressClick() }
            }
            is SubmitOrderGoodsBinding -> {
                binding.ivFirst.setClickListener {
                    // ivFirst raises and ivThird lowers the count, and both icons go to the
                    // callback with the item; a holder no longer in the list gets null from
                    // goodsAt, so its tap is dropped.
                    goodsAt(holder.adapterPosition)?.let { listener?.onIncreaseBuyNum(binding.ivFirst, binding.ivThird, it) }
                }
                binding.ivThird.setClickListener {
                    goodsAt(holder.adapterPosition)?.let { listener?.onDecreaseBuyNum(binding.ivFirst, binding.ivThird, it) }
                }
                binding.tvPrice.setClickListener {
                    goodsAt(holder.adapterPosition)?.let { listener?.onEditBuyNum(it) }
                }
            }
            is SubmitOrderBinding2 -> {
                val fs = root.findViewById<ImageView>(R.id.iv_submitorder_hidewine_select)
                val yc = root.findViewById<ImageView>(R.id.iv_submitorder_return_select)
                val dls = root.findViewById<ImageView>(R.id.iv_submitorder_send_select)
                val zf = root.findViewById<ImageView>(R.id.iv_submitorder_hidewine_select2)
                binding.llReturnSelect.setClickListener { listener?.onCouponClick() }
                root.findViewById<View>(R.id.ll_submitorder_return_select).setClickListener { listener?.onReturnPolicyClick(yc) }
                root.findViewById<View>(R.id.rl_submitorder_send_select).setClickListener { listener?.onSelectDefaultMode(fs, yc, dls, zf) }
                root.findViewById<View>(R.id.rl_choose_hidewine).setClickListener { listener?.onSelectStorage(fs, yc, dls, zf) }
                root.findViewById<View>(R.id.rl_choose_hidewine2).setClickListener { listener?.onSelectDeliveryAfterPay(fs, yc, dls, zf) }
                root.findViewById<View>(R.id.iv_hidewine_rule).setClickListener { listener?.onRulesClick() }
                root.findViewById<View>(R.id.iv_hidewine2_rule).setClickListener { listener?.onAgreementClick() }
                root.findViewById<View>(R.id.rl_orderinvoice).setClickListener { listener?.onKefuClick() }
                // Reports each edit of the remark as it happens; a cleared field reports an empty
                // string, never null.
                root.findViewById<EditText>(R.id.et_remark).addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        listener?.onRemarkChanged(s?.toString() ?: "")
                    }
                })
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val binding = holder.binding
        // Each binding gets the whole order; the goods row also gets its own item from the bound
        // position.
        when (binding) {
            is SubmitAddressBinding -> binding.setSubmitOrder(order)
            is SubmitOrderGoodsBinding -> {
                binding.setSubmitOrder(order)
                binding.setGoodsList(goodsAt(position))
            }
            is SubmitOrderBinding2 -> {
                binding.setBean(order)
                val root = binding.root
                // Storage marks the storage icon, delivery-after-pay its own icon; the send icon marks
                // immediate delivery.
                root.findViewById<ImageView>(R.id.iv_submitorder_hidewine_select).isSelected = selectedMode == 1
                // For example, selectedMode 0 with deliveryType 1 selects only the
                // delivery-after-pay icon, and selectedMode 1 selects the storage icon whatever
                // deliveryType is. Any other selectedMode leaves all three unselected.
                root.findViewById<ImageView>(R.id.iv_submitorder_send_select).isSelected = selectedMode == 0 && deliveryType == 0
                root.findViewById<ImageView>(R.id.iv_submitorder_hidewine_select2).isSelected = selectedMode == 0 && deliveryType == 1
                root.findViewById<ImageView>(R.id.iv_submitorder_return_select).isSelected = orderType == 1
            }
        }
        // Applies the new values now instead of at the next frame, so a recycled row is not drawn
        // with its previous data.
        binding.executePendingBindings()
    }

    class BindingHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Every user action on the checkout rows. Callbacks receive the item or icons involved, never
     * a position, and the adapter changes none of its own state in response.
     */
    interface OrderItemListener {
        fun onKefuClick()

        fun onReturnPolicyClick(sb: ImageView)

        fun onCouponClick()

        fun onSelectDefaultMode(fs: ImageView, yc: ImageView, dls: ImageView, zf: ImageView)

        fun onAddAddressClick()

        fun onAddressClick()

        fun onSelectStorage(fs: ImageView, yc: ImageView, dls: ImageView, zf: ImageView)

        fun onSelectDeliveryAfterPay(fs: ImageView, yc: ImageView, dls: ImageView, zf: ImageView)

        fun onIncreaseBuyNum(sb: ImageView, sc: ImageView, goodItemBean: GoodsList)

        fun onDecreaseBuyNum(sb: ImageView, sc: ImageView, goodItemBean: GoodsList)

        fun onEditBuyNum(view: GoodsList)

        fun onAgreementClick()

        fun onRulesClick()

        fun onRemarkChanged(remarkStr: String)
    }
}
