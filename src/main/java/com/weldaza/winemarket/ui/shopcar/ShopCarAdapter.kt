/*
 * Shows shopping-cart items as rows built from the item_shopcar layout and passes each row's taps
 * to a Listener, along with the tapped item and, where needed, the plus/minus views or the row
 * position. Each row's state comes from three values on the item: on_sale, buy_num compared with
 * stock, and, when the adapter-wide limit flag is on, out_number. setData supplies both the list
 * and that flag. Until setListener is called, taps do nothing.
 */
package com.weldaza.winemarket.ui.shopcar

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.ShopCarBean
import com.weldaza.winemarket.click.clickWithTrigger
import com.weldaza.winemarket.databinding.ShopCarItemBinding
import kotlinx.android.synthetic.main.item_shopcar.view.*

class ShopCarAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // setData stores the caller's list object itself, so later changes the caller makes to it show
    // up here on the next notify.
    private var shopCarBeanList = ArrayList<ShopCarBean>()
    private var listener: Listener? = null
    // When true, each item's out_number is checked against its buy_num during binding.
    private var outNumberLimited=false

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    // The caller clears and refills the list in place, so the whole list is signalled as changed.
    fun setData(data: ArrayList<ShopCarBean>,outNumberLimited:Boolean) {
        this.shopCarBeanList = data
        this.outNumberLimited=outNumberLimited
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return if (shopCarBeanList.isNotEmpty()) shopCarBeanList.size else 0
    }


    // Ids are just positions, so an item that moves to another row gets a different id.
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {

            // The click lambdas below capture this item, and each bind replaces the click handlers
            // set when a recycled view was bound earlier.
            val dataItem=shopCarBeanList[position]

            holder.itemView.iv_good_select.clickWithTrigger {
                listener?.onSelect(dataItem)
            }
            holder.itemView.iv_add.clickWithTrigger {
                listener?.onAdd(holder.itemView.iv_add, holder.itemView.iv_minus,dataItem)
            }
            holder.itemView.iv_minus.clickWithTrigger {
                listener?.onMinus(holder.itemView.iv_add, holder.itemView.iv_minus,dataItem)
            }
            holder.itemView.iv_delete.clickWithTrigger {
                // The position is the one captured at bind time, not read again when the tap
                // happens.
                listener?.onDelete(dataItem,position)
            }
            holder.itemView.tv_goodnum.clickWithTrigger {
                listener?.onNumClick(dataItem)
            }
            holder.itemView.btn_to_good_detail.clickWithTrigger {
                listener?.onGoodDetailClick(dataItem)
            }

            holder.itemView.iv_good_select.setSelected(shopCarBeanList.get(position).isSelected)

            holder.itemView.tv_goodnum.text = "" + shopCarBeanList[position].buy_num //数量
            // Typed input is capped at three characters, so the largest count that can be entered
            // is 999.
            holder.itemView.tv_goodnum.filters = arrayOf(InputFilter.LengthFilter(3)) //限制最大三位数

            var textColor:Int
            // A row is shown as normal only when the item is on sale and buy_num does not exceed
            // stock. For example, stock 5 with buy_num 5 is normal, while buy_num 6 goes to the
            // else branch.
            if (shopCarBeanList[position].on_sale == 1&&shopCarBeanList[position].buy_num<=shopCarBeanList[position].stock) {//正常
                holder.itemView.tv_nostock.setVisibility(View.GONE)
                holder.itemView.iv_nosale.setVisibility(View.GONE)
                holder.itemView.tv_nosaletips.setVisibility(View.GONE)
                holder.itemView.tv_goodnum.setVisibility(View.VISIBLE)
                holder.itemView.iv_minus.setVisibility(View.VISIBLE)
                holder.itemView.iv_add.setVisibility(View.VISIBLE)
                holder.itemView.tv_price.setVisibility(View.VISIBLE)
                holder.itemView.iv_good_select.setVisibility(View.VISIBLE)
                textColor=R.color.black
            } else {//无货或已下架
                // An item that is on sale only reaches this branch because buy_num is greater than
                // stock.
                if(shopCarBeanList[position].on_sale == 1){//无货
                    holder.itemView.tv_nostock.setVisibility(View.VISIBLE)
                    holder.itemView.iv_nosale.setVisibility(View.VISIBLE)
                    holder.itemView.tv_nosaletips.setVisibility(View.GONE)
                }else{//已下架
                    holder.itemView.tv_nostock.setVisibility(View.GONE)
                    holder.itemView.iv_nosale.setVisibility(View.VISIBLE)
                    holder.itemView.tv_nosaletips.setVisibility(View.VISIBLE)
                }

                // Unavailable rows hide the quantity controls, price and select button, so they
                // cannot be changed or selected from this row.
                holder.itemView.tv_goodnum.setVisibility(View.GONE)
                holder.itemView.iv_minus.setVisibility(View.GONE)
                holder.itemView.iv_add.setVisibility(View.GONE)
                holder.itemView.tv_price.setVisibility(View.GONE)
                holder.itemView.iv_good_select.setVisibility(View.GONE)
                textColor=R.color.original_price
            }
            // textColor holds a colour resource id and is resolved to an actual colour here.
            holder.itemView.tv_goodname.setTextColor(ContextCompat.getColor(context,textColor))

            // For example, with out_number 3, a buy_num of 3 or more sets this to false. An
            // out_number of 0 or less means no limit is applied.
            var isLimitedBuyNumChecked=true //未达到限购数量
            if(outNumberLimited){//限购
                shopCarBeanList.get(position).out_number.let {//限购数量
                    if(it>0){
                        if(shopCarBeanList.get(position).buy_num>=it){
                            isLimitedBuyNumChecked=false//购买数量不小于限购数量
                        }
                    }
                }
            }
            // This sets the binding's isSelected variable, which is separate from the item's own
            // isSelected field set on iv_good_select above.
            holder.setChecked(isLimitedBuyNumChecked)


            holder.bindBean(dataItem)//数据绑定

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // The row is inflated without attaching it to parent because RecyclerView attaches it
        // later. DataBindingUtil.bind then returns the binding for that view.
        val binding: ShopCarItemBinding? = DataBindingUtil.bind(
            LayoutInflater.from(context).inflate(R.layout.item_shopcar, parent, false)
        )

        return ViewHolder(binding)

    }

    // The binding's root view becomes this holder's itemView.
    inner class ViewHolder(private val binding: ShopCarItemBinding?
    ) : RecyclerView.ViewHolder(binding?.root!!) {

        fun bindBean(shopCarBean: ShopCarBean) {
            binding?.shopCar = shopCarBean
        }

        fun setChecked(isISelected:Boolean) {
            binding?.isSelected=isISelected
        }
    }

    // Callbacks receive the bound ShopCarBean. onAdd and onMinus also get both quantity buttons so
    // the handler can change them.
    interface Listener {

        fun onSelect(bean: ShopCarBean)

        fun onGoodDetailClick(bean: ShopCarBean)

        fun onAdd(addView: ImageView,minusView: ImageView,bean: ShopCarBean)

        fun onMinus(addView: ImageView, minusView: ImageView,bean: ShopCarBean)

        fun onDelete(bean: ShopCarBean,position:Int)

        fun onNumClick(bean: ShopCarBean)

    }

}
