package com.weldaza.winemarket.ui.game.adapter

import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import c.g.a.c.a.b_2
import c.g.a.c.a.c_2
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.GameExchangeGoodBean
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.ImageLoadUtils
import com.weldaza.winemarket.util.SpanTextBuilder
import kotlinx.android.synthetic.main.item_game_good_sub_list.view.*

class GameExchangeGoodAdapter(private val toExchange: (bean: GameExchangeGoodBean) -> Unit
) : b_2<GameExchangeGoodBean, c_2>(
    R.layout.item_game_good_sub_list,
    arrayListOf()
) {

    // Binds one exchangeable good; a null item leaves the row's views as they were and only the
    // click listener is set.
    override fun a(helper: c_2, item: GameExchangeGoodBean?) {

        item?.let {

            helper.itemView.let {
                ImageLoadUtils.imgUrl(
                    v,
                    item.img,
                    it.icon_game_good
                )
                it.tv_game_good_title.text = item.name
                // Price reads as the comma-formatted currency amount followed by a gray "金币"
                // suffix, e.g. 12000 shows as "12,000金币".
                it.tv_game_price.text = SpanTextBuilder(AppUtils.formatNumberWithComma(item.need_game_currency))
                    .apply {
                        append(
                            "金币",
                            ForegroundColorSpan(ContextCompat.getColor(v , R.color.color_666666))
                        )
                    }

            }
        }

        // The listener is set even for a null item, but then does nothing, so the callback never
        // receives null.
        helper.itemView.setClickListener {
            item?.let {
                toExchange(item)
            }
        }
    }

}
