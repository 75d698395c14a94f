/*
 * Each outer row holds a nested two-column grid, list_game_good, filled by a GameGoodAdapter with
 * four fixed phone top-up entries. The outer String item is never read. Because the grid is built
 * only when no layout manager exists, every outer row shows the same four goods.
 */
package com.weldaza.winemarket.ui.game.adapter

import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.GameGood
import kotlinx.android.synthetic.main.item_game_good_list.view.*

class GameGoodListAdapter(

) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_game_good_list, arrayListOf()) {

    override fun convert(helper: BaseViewHolder, item: String?) {


        helper.itemView.apply {

            // Set up the inner grid only once per recycled item view
            if(list_game_good.layoutManager==null){
                list_game_good.layoutManager =
                    GridLayoutManager(mContext,2)

                val adapter = GameGoodAdapter()
                list_game_good.adapter = adapter
                // The third value is the money string, shown by GameGoodAdapter as for example 10万
                // followed by 金币.
                val datas = arrayListOf(
                    GameGood(
                        R.mipmap.good_20,
                        "10元话费充值卡手机充值卡",
                        "10"
                    ),
                    GameGood(
                        R.mipmap.good_50,
                        "20元话费充值卡手机充值卡",
                        "20"
                    ),
                    GameGood(
                        R.mipmap.good_100,
                        "30元话费充值卡手机充值卡",
                        "30"
                    ),
                    GameGood(
                        R.mipmap.good_200,
                        "50元话费充值卡手机充值卡",
                        "50"
                    )
                )
                // Clearing first keeps the inner list at exactly these four entries, and
                // notifyDataSetChanged then redraws the grid.
                adapter.data.clear()
                adapter.data.addAll(datas)
                adapter.notifyDataSetChanged()



            }
        }

    }

}
