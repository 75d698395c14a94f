/*
 * Shows a list of AddressListBean rows in a RecyclerView. Each row is bound through data binding
 * and then styled by whether its id appears in selectedIds. Callers push data with setAddressList
 * and setSelectedIds, and each of these redraws every row. Rows whose id is listed are greyed and
 * ignore taps. The other rows pass edit and row clicks, with their bean, to the
 * AddressClickListener. setOnAddressClickListener must be called before an enabled row is clicked,
 * because reading the lateinit field before it is set throws.
 */
package com.weldaza.winemarket.ui.adapter2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.databinding.AddressItemBinding
import com.weldaza.winemarket.ui.mine.model.AddressListBean
import kotlinx.android.synthetic.main.item_address.view.*

class AddressAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var mOnRecyclerClickListener: AddressClickListener
    private var addressList: ArrayList<AddressListBean> = ArrayList()
    // Null means nothing is greyed out, so every row gets the normal colours and listeners.
    private var selectedIds: ArrayList<String>? = null

    fun setOnAddressClickListener(listener: AddressClickListener) {
        mOnRecyclerClickListener = listener
    }

    // Keeps the caller's list object rather than a copy, so later changes to that list show only
    // after another notify call.
    fun setAddressList(list: ArrayList<AddressListBean>) {
        addressList = list
        notifyDataSetChanged()
    }

    fun setSelectedIds(ids: ArrayList<String>) {
        this.selectedIds = ids
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (addressList.isNotEmpty()) addressList.size else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false)
        val binding = DataBindingUtil.bind<ViewDataBinding>(view)
        // The cast requires item_address to generate AddressItemBinding, and the !! throws if bind
        // returns no binding.
        return AddressViewHolder(binding!! as AddressItemBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AddressViewHolder) {
            // Data is bound first and colours and listeners are set after it, because the same
            // holder is reused for rows in either state.
            holder.bind(addressList[position])
            // Addresses whose id is in selectedIds are greyed out and have their click listeners
            // cleared.
            if (selectedIds != null && selectedIds?.contains(addressList[position].id) == true) {
                holder.itemView.tv_name.setTextColor(ContextCompat.getColor(context, R.color.color999999))
                holder.itemView.tv_address.setTextColor(ContextCompat.getColor(context, R.color.color999999))
                holder.itemView.tv_phone.setTextColor(ContextCompat.getColor(context, R.color.color999999))
                holder.itemView.tv_default.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_r2_soild_gray))
                holder.itemView.tv_edit.setTextColor(ContextCompat.getColor(context, R.color.color999999))
                holder.itemView.tv_edit.setOnClickListener(null)
                holder.itemView.setOnClickListener(null)
            } else {
                // Every view changed in the greyed branch is reset here; otherwise a recycled row
                // would keep its grey colours.
                holder.itemView.tv_name.setTextColor(ContextCompat.getColor(context, R.color.black))
                holder.itemView.tv_phone.setTextColor(ContextCompat.getColor(context, R.color.original_price))
                holder.itemView.tv_address.setTextColor(ContextCompat.getColor(context, R.color.black))
                holder.itemView.tv_default.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_r2_soild_b50800))
                holder.itemView.tv_edit.setTextColor(ContextCompat.getColor(context, R.color.color_f3bb52))
                // Listeners are set only in the else branch; the greyed-out branch clears them so a
                // recycled view does not keep the listeners from its earlier item.
                setClickListener(holder.itemView.tv_edit) {
                    if (mOnRecyclerClickListener != null) {
                        mOnRecyclerClickListener.onEditClick(addressList[position])
                    }
                }
                holder.itemView.setOnClickListener {
                    if (mOnRecyclerClickListener != null) {
                        mOnRecyclerClickListener.onItemClick(addressList[position])
                    }
                }
            }
        }
    }

    inner class AddressViewHolder(private val binding: AddressItemBinding): RecyclerView.ViewHolder(binding.root) {
        /**
         * Sets the row's bound variable and runs the binding at once, so the views hold the new
         * address before onBindViewHolder restyles them.
         */
        fun bind(addressListBean: AddressListBean) {
            // 19 is the generated BR id of the layout's bound item variable
            binding.setVariable(19, addressListBean)
            binding.executePendingBindings()
        }
    }

    // Receives the full bean of the tapped enabled row: onEditClick comes from tv_edit, and
    // onItemClick comes from the rest of the row.
    interface AddressClickListener {
        fun onEditClick(bean: AddressListBean)
        fun onItemClick(bean: AddressListBean)
    }
}
