/*
 * Binds locally built GameGood entries into the same item_game_good_sub_list layout that
 * GameExchangeGoodAdapter uses. The price shows money followed by 万 and a grey 金币 span. Tapping a
 * row opens GameGoodDetailActivity with the item under the "data" extra. GameGood must therefore
 * be Parcelable or Serializable for putExtra to accept it.
 */
package com.weldaza.winemarket.ui.game.adapter

import android.content.Intent
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.GameGood
import com.weldaza.winemarket.click.setClickListener
import com.weldaza.winemarket.ui.game.activity.GameGoodDetailActivity
import com.weldaza.winemarket.util.SpanTextBuilder
import kotlinx.android.synthetic.main.item_game_good_sub_list.view.*

class GameGoodAdapter : BaseQuickAdapter<GameGood, BaseViewHolder>(
    R.layout.item_game_good_sub_list,
    arrayListOf()
) {

    override fun convert(helper: BaseViewHolder, item: GameGood?) {

        item?.let {

            helper.itemView.let {

                // icon is a drawable resource id rather than a URL, so it is set directly with no
                // image loader.
                it.icon_game_good.setImageResource(item.icon)
                it.tv_game_good_title.text = item.title
                it.tv_game_price.text = SpanTextBuilder("${item.money}万")
                    .apply {
                        append(
                            "金币",
                            ForegroundColorSpan(ContextCompat.getColor(mContext , R.color.color_666666))
                        )
                    }
            }
        }

        helper.itemView.setClickListener {
            // The intent is built even when item is null, in which case the "data" extra is null.
            Intent(mContext, GameGoodDetailActivity::class.java).run {
                putExtra("data",item)
                mContext.startActivity(this)
            }
        }

    }

}
