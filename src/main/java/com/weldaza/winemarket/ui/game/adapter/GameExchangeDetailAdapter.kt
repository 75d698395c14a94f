/*
 * Binds each GameExchangeDetailBean into an item_game_exchange_list_layout row showing time,
 * image, goods name, phone and a negative coin amount. Tapping a row hands its bean to the
 * itemCLick callback given at construction. A null item leaves whatever text the recycled view
 * last showed.
 */
package com.weldaza.winemarket.ui.game.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.GameExchangeDetailBean
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.ImageLoadUtils
import kotlinx.android.synthetic.main.item_game_exchange_list_layout.view.*

class GameExchangeDetailAdapter(private val itemCLick: (bean: GameExchangeDetailBean) -> Unit) :
    BaseQuickAdapter<GameExchangeDetailBean, BaseViewHolder>(R.layout.item_game_exchange_list_layout, arrayListOf()) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: GameExchangeDetailBean?) {
        helper.itemView.run {
            if (item != null) {
                tv_time.text = item.create_time
                ImageLoadUtils.loadImage(mContext, item.img, iv_img)
                tv_good_name.text = item.goods_name
                tv_phone.text = "手机号：" + item.phone
                // A null or non-numeric game_currency falls back to 0, so the row reads "-" plus
                // the formatted 0, followed by 金币.
                tv_price.text = "-" + AppUtils.formatNumberWithComma(item.game_currency?.toLongOrNull() ?: 0L) + "金币"
            }
        }

        // The listener is set even for a null item, and tapping that row does nothing.
        helper.itemView.setClickListener {
            item?.let { it1 -> itemCLick(it1) }
        }

    }


}
