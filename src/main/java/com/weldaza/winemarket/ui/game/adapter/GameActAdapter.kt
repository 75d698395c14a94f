/*
 * Binds activity entries into rows of item_act_list_layout. Each entry's id picks the action
 * button's label and whether the tips view shows. A tap on the button goes to the itemClick
 * callback given by the owner, and a tap on the rule area opens WebActivity. convert wires both
 * click listeners again on every bind, so a reused row always acts on the entry it currently
 * shows.
 */
package com.weldaza.winemarket.ui.game.adapter

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.GameActBean
import com.weldaza.winemarket.click.ViewClickUtils
import com.weldaza.winemarket.ui.web.WebActivity

class GameActAdapter (private val itemClick: (bean: GameActBean, id: Int) -> Unit) : BaseQuickAdapter<GameActBean, BaseViewHolder>(
    R.layout.item_act_list_layout, ArrayList()
) {

    override fun convert(holder: BaseViewHolder, info: GameActBean?) {

        //酒币数量
        val dougeText: TextView = holder.itemView.findViewById(WineMarketViewIds.tv_coin)
        dougeText.text = info?.game_coin

        //标题
        val titleTv: TextView = holder.itemView.findViewById(WineMarketViewIds.tv_title)
        titleTv.text = info?.title

        val id = info?.id
        val btnTv: TextView = holder.itemView.findViewById(WineMarketViewIds.tv_get)
        val tipsTv: TextView = holder.itemView.findViewById(WineMarketViewIds.tv_tips)
        // Ids 1 and 4 show the tips view, ids 2, 3 and 5 hide it, and each of the five ids gets
        // its own button label.
        when(id) {
            1 -> {
                btnTv.text = "立即购买"
                tipsTv.visibility = View.VISIBLE
            }
            2 -> {
                btnTv.text = "立即进入"
                tipsTv.visibility = View.GONE
            }
            3 -> {
                btnTv.text = "立即领取"
                tipsTv.visibility = View.GONE
            }
            4 -> {
                btnTv.text = "立即分享"
                tipsTv.visibility = View.VISIBLE
            }
            5 -> {
                btnTv.text = "立即抽奖"
                tipsTv.visibility = View.GONE
            }

        }

        info?.let {
            ViewClickUtils.setClickListener( holder.itemView.findViewById<TextView>(WineMarketViewIds.tv_get) ) {
                // For id 1 the callback fires only when status is positive, so with status 0 the
                // tap does nothing; every other id is passed on as its own id.
                if (info.id != 1) {
                    itemClick.invoke(info, info.id)
                } else {
                    if (info.status > 0) {
                        itemClick.invoke(info, 1)
                    }
                }
            }
            //跳转规则说明
            ViewClickUtils.setClickListener( holder.itemView.findViewById<LinearLayout>(WineMarketViewIds.btn_click) ) {
                // Only ids 1 and 4 have a rule page, mapped to page ids 27 and 28; any other id
                // returns without starting an activity.
                val id: Int = if (info.id == 1) {
                    27
                } else if (info.id == 4) {
                    28
                } else {
                    return@setClickListener
                }
                val intent = Intent(mContext, WebActivity::class.java)
                intent.putExtra("id", id)
                // info_type is 1 for both rule pages; only the id extra differs.
                intent.putExtra("info_type", 1)
                mContext.startActivity(intent)
            }



        }

    }
}
