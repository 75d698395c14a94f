/*
 * Lists CouponBean rows through data binding, with one coupon-use type applied to the whole list.
 * setCoupons stores the list and the type together and redraws every row. At each bind, the type
 * is written into the bean before the holder sets it on the binding, so the layout can read the
 * type from the coupon itself.
 */
package com.weldaza.winemarket.ui.adapter2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.CouponBean
import com.weldaza.winemarket.databinding.CouponItemBinding

class CouponAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the caller's list object, not a copy, so later changes to that list appear at the next
     * bind.
     */
    private var couponList = arrayListOf<CouponBean>()
    private var couponUseType: Int = 0

    fun setCoupons(coupons: ArrayList<CouponBean>, couponUseType: Int) {
        this.couponList = coupons
        this.couponUseType = couponUseType
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = couponList.size
    /**
     * The coupon's id becomes the row id; a coupon with a null id throws here.
     */
    override fun getItemId(position: Int): Long = if (couponList.size == 0) 0 else couponList[position].id!!.toLong()
    override fun getItemViewType(position: Int): Int = R.layout.item_couponlist

    inner class CouponViewHolder(private val binding: CouponItemBinding?) :
        RecyclerView.ViewHolder(binding?.root!!) {
        fun bind(product: CouponBean) {
            binding?.coupon = product
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CouponViewHolder) {
           val bean = couponList[position]
            // Writes into the list's own bean, so the object keeps this type after the bind as
            // well.
            bean.coupon_use_type = couponUseType
            holder.bind(bean)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.bind<CouponItemBinding>(
            LayoutInflater.from(context).inflate(R.layout.item_couponlist, parent, false)
        )
        return CouponViewHolder(binding)
    }
}
