/*
 * Shows shopping cart rows built from ShopCarBean and lets the user toggle selection, change
 * quantity, or open the goods detail screen. Each action changes the bean in place, refreshes the
 * list, and then reports to the owner. changeNumCallback gets type 1 after a decrement, 2 after an
 * increment, and 3 after a row is removed; countPriceCallback runs after a selection toggle. The
 * public helpers read and change selection and quantity across mData for the owning screen.
 */
package com.weldaza.winemarket.ui.home.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.ShopCarBean
import com.weldaza.winemarket.click.clickNoRepeat
import com.weldaza.winemarket.ui.good.activity.GoodDetailActivity
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.util.loadImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The owner supplies both callbacks; the data list starts empty and is filled through
 * BaseQuickAdapter.
 */
class ShopCarAdapter(
    private val changeNumCallback: (type: Int, bean: ShopCarBean) -> Unit,
    private val countPriceCallback: () -> Unit,
) : BaseQuickAdapter<ShopCarBean, BaseViewHolder>(R.layout.item_new_shop_car, mutableListOf()) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: ShopCarBean?) {
        if (item != null) {
            helper.itemView.findViewById<TextView>(WineMarketViewIds.tv_title).text = item.title
            mContext.loadImage("http://wine.example" + item.pic_url,helper.itemView.findViewById(WineMarketViewIds.iv_icon))
            helper.itemView.findViewById<TextView>(WineMarketViewIds.tv_price).text =
                "市场价：￥" + item.price
            helper.itemView.findViewById<TextView>(WineMarketViewIds.tv_vip_price).text =
                "会员价：￥" + item.price_member
            helper.itemView.findViewById<TextView>(WineMarketViewIds.tv_num).text = item.buy_num.toString() + ""
            helper.itemView.findViewById<ImageView>(WineMarketViewIds.iv_select).isSelected = item.isSelected
            //切换选中状态
            helper.itemView.findViewById<ImageView>(WineMarketViewIds.iv_select).clickNoRepeat {
                // Toggling selection reports only through countPriceCallback, not
                // changeNumCallback.
                item.isSelected = !item.isSelected
                notifyDataSetChanged()
                countPriceCallback.invoke()
            }
            helper.itemView.findViewById<ImageView>(WineMarketViewIds.btn_reduce).clickNoRepeat {
                // Reducing from 1 removes the row instead of going to 0. The item is taken from mData
                // at the holder's current layout position before the callback runs.
                if (item.buy_num == 1) {
                    // The row is removed at the holder's current layout position, and the removed
                    // bean is then passed with type 3.
                    mData.removeAt(helper.layoutPosition)
                    notifyItemRemoved(helper.layoutPosition)
                    changeNumCallback.invoke(3,item)
                } else {
                    item.buy_num = item.buy_num - 1
                    notifyDataSetChanged()
                    changeNumCallback.invoke(1,item)
                }
            }
            helper.itemView.findViewById<ImageView>(WineMarketViewIds.btn_add).clickNoRepeat {
                // Stock is capped at 999; for example, stock 1500 stops at 999 with already_max,
                // and stock 20 stops at 20 with already_max_stock. Stock of exactly 999 also shows
                // already_max, because it is not below 999.
                var stock = item.stock
                if (item.stock > 999) {
                    stock = 999
                }
                if (item.buy_num >= stock) {
                    ToastUtils.showToast(
                        mContext, mContext.getString(
                            if (stock < 999) R.string.already_max_stock else R.string.already_max
                        )
                    )
                } else {
                    item.buy_num = item.buy_num + 1
                    notifyDataSetChanged()
                    changeNumCallback.invoke(2,item)
                }
            }
            //打开商品详情
            helper.itemView.clickNoRepeat {
                // The goods id is passed as a String extra under "goodId".
                mContext?.startActivity(
                    Intent(
                        mContext,
                        GoodDetailActivity::class.java
                    ).putExtra("goodId", item.goods_id.toString() + "")
                )
            }

        }
    }
    //增加商品数量
    fun increaseBuyNum(bean: ShopCarBean){
        // Unlike the add button, this applies no stock cap and calls no callback.
        bean.buy_num = bean.buy_num + 1
        notifyDataSetChanged()
    }
    //减少商品数量
    fun decreaseBuyNum(bean: ShopCarBean){
        // This neither removes the row at 1 nor calls changeNumCallback, unlike the reduce button.
        bean.buy_num = bean.buy_num - 1
        notifyDataSetChanged()
    }
    //选择商品
    fun selectAll(isSelected: Boolean){
        // countPriceCallback is not called here, so the caller must recompute totals itself.
        for (bean in mData) {
            bean.isSelected = isSelected
        }
        notifyDataSetChanged()
    }
    //判断是否全选
    fun isAllSelected(): Boolean{
        // An empty cart returns true, because no bean is unselected.
        var isAllSelect = true
        for (bean in mData) {
            if (!bean.isSelected) {
                isAllSelect = false
            }
        }
        return isAllSelect
    }
    //获取选中的商品
    fun getSelectedItems(): ArrayList<ShopCarBean>{
        // The new list holds the same bean objects as mData, so changes to them show in the
        // adapter.
        val selectList = ArrayList<ShopCarBean>()
        for (bean in mData) {
            if (bean.isSelected) {
                selectList.add(bean)
            }
        }
        return selectList
    }

    companion object

}
