/*
 * Binds each GameExchangeGoodBean into an item_game_good_sub_list row with its image, name and a
 * price. The price is the formatted number followed by a grey 金币 span built with SpanTextBuilder.
 * Tapping a row passes its bean to toExchange, so the caller decides what an exchange does.
 */
package com.weldaza.winemarket.ui.game.adapter

import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.GameExchangeGoodBean
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.ImageLoadUtils
import com.weldaza.winemarket.util.SpanTextBuilder
import kotlinx.android.synthetic.main.item_game_good_sub_list.view.*

class GameExchangeGoodAdapter(private val toExchange: (bean: GameExchangeGoodBean) -> Unit
) : BaseQuickAdapter<GameExchangeGoodBean, BaseViewHolder>(
    R.layout.item_game_good_sub_list,
    arrayListOf()
) {

    override fun convert(helper: BaseViewHolder, item: GameExchangeGoodBean?) {

        item?.let {

            helper.itemView.let {
                ImageLoadUtils.loadImage(
                    mContext,
                    item.img,
                    it.icon_game_good
                )
                it.tv_game_good_title.text = item.name
                // need_game_currency is read without a safe call, so it must be a non-null String.
                // Text that is not a whole number shows as 0.
                it.tv_game_price.text = SpanTextBuilder(AppUtils.formatNumberWithComma(item.need_game_currency.toLongOrNull() ?: 0L))
                    .apply {
                        append(
                            "金币",
                            ForegroundColorSpan(ContextCompat.getColor(mContext , R.color.color_666666))
                        )
                    }

            }
        }

        // A null item gets a listener that does nothing.
        helper.itemView.setClickListener {
            item?.let {
                toExchange(item)
            }
        }
    }

}
