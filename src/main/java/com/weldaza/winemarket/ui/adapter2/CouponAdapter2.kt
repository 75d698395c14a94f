/*
 * Lists coupons in a RecyclerView and marks the coupon whose id matches selectedCoupon through the
 * isSelected state of each row's iv_coupon_select icon. The caller drives the marks with
 * setSelectedCoupon and setUnselectCoupon, and both rebind every row. onBindViewHolder compares
 * ids to choose each row's state. When a usable coupon is clicked, the adapter reports that state
 * to the CouponSelectListener. The adapter does not flip the icon on click itself, so the listener
 * has to call the setters to change what is drawn.
 */
package com.weldaza.winemarket.ui.adapter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.CouponBean
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.databinding.CouponItemBinding3
import kotlinx.android.synthetic.main.item_order_coupon.view.*

class CouponAdapter2(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var couponList: ArrayList<CouponBean> = ArrayList()
    private var selectedCoupon: CouponBean? = null
    // Works as a one-shot override: the first bind of the row with this id shows it unselected and
    // clears the field. Example: after setSelectedCoupon(A) and then setUnselectCoupon(A), A is
    // drawn unselected once, but a later rebind of that row shows it selected again because
    // selectedCoupon is still A.
    private var unselectCoupon: CouponBean? = null
    private var listener: CouponSelectListener? = null

    fun setCouponSelectListener(listener: CouponSelectListener) {
        this.listener = listener
    }

    fun setCouponList(list: ArrayList<CouponBean>) {
        couponList = list
        notifyDataSetChanged()
    }

    fun setSelectedCoupon(coupon: CouponBean) {
        this.selectedCoupon = coupon
        notifyDataSetChanged()
    }

    fun setUnselectCoupon(coupon: CouponBean) {
        this.unselectCoupon = coupon
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (couponList.isNotEmpty()) couponList.size else 0
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_couponlist
    }

    override fun getItemId(position: Int): Long {
        // The !! throws for a coupon with a null id; an empty list reports 0.
        return if (couponList.isEmpty()) 0L else couponList[position].id!!.toLong()
    }

    // viewType is ignored, so every row uses item_order_coupon whatever getItemViewType returns.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_order_coupon, parent, false)
        val binding = DataBindingUtil.bind<CouponItemBinding3>(view)
        return CouponViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CouponViewHolder) {
            holder.bind(couponList[position])
            // A pending unselect only clears its own item and is then consumed
            if (unselectCoupon != null && couponList[position].id == unselectCoupon?.id) {
                holder.itemView.iv_coupon_select.isSelected = false
                unselectCoupon = null
            } else if (couponList[position].id == selectedCoupon?.id) {
                holder.itemView.iv_coupon_select.isSelected = true
            } else {
                holder.itemView.iv_coupon_select.isSelected = false
            }
            // Unusable coupons hide the icon, and the click handler below does nothing for them.
            if (couponList[position].can_use) {
                holder.itemView.iv_coupon_select.visibility = View.VISIBLE
            } else {
                holder.itemView.iv_coupon_select.visibility = View.GONE
            }
            setClickListener(holder.itemView) {
                if (couponList[position].can_use) {
                    if (listener != null) {
                        // Reports the icon's state at click time: onSelected when the row is
                        // already drawn selected, onUnselected otherwise.
                        if (holder.itemView.iv_coupon_select.isSelected) {
                            listener?.onSelected(couponList[position])
                        } else {
                            listener?.onUnselected(couponList[position])
                        }
                    }
                }
            }
        }
    }

    inner class CouponViewHolder(private val binding: CouponItemBinding3?)
         : RecyclerView.ViewHolder(binding?.root!!) {
        fun bind(bean: CouponBean) {
            binding?.coupon = bean
        }
    }

    interface CouponSelectListener {
        fun onSelected(bean: CouponBean)
        fun onUnselected(bean: CouponBean)
    }
}
