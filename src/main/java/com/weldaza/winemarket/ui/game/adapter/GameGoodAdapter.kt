package com.weldaza.winemarket.ui.game.adapter

import android.content.Intent
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import c.g.a.c.a.b_2
import c.g.a.c.a.c_2
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.GameGood
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.ui.game.activity.GameGoodDetailActivity
import com.weldaza.winemarket.util.SpanTextBuilder
import kotlinx.android.synthetic.main.item_game_good_sub_list.view.*

class GameGoodAdapter : b_2<GameGood, c_2>(
    R.layout.item_game_good_sub_list,
    arrayListOf()
) {

    // Price text puts "万" after the amount and a gray "金币" after that, e.g. money "10" shows as
    // "10万金币".
    override fun a(helper: c_2, item: GameGood?) {

        item?.let {

            helper.itemView.let {

                it.icon_game_good.setImageResource(item.icon)
                it.tv_game_good_title.text = item.title
                it.tv_game_price.text = SpanTextBuilder("${item.money}万")
                    .apply {
                        append(
                            "金币",
                            ForegroundColorSpan(ContextCompat.getColor(v , R.color.color_666666))
                        )
                    }
            }
        }

        // The detail screen is started even when the item is null, so it then receives a null
        // "data" extra.
        helper.itemView.setClickListener {
            Intent(v, GameGoodDetailActivity::class.java).run {
                putExtra("data",item)
                v.startActivity(this)
            }
        }

    }

}
