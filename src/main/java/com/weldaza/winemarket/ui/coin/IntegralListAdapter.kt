/*
 * Lists integral offers on the same layout used for type 2 exchange-house rows, showing unit
 * price, change and avatar, and passes an offer to buyListener when its buy button is tapped.
 */
package com.weldaza.winemarket.ui.coin

import android.widget.TextView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.IntegralListBean
import com.weldaza.winemarket.util.ImageLoadUtils
import com.weldaza.winemarket.widget.roundedimageview.RoundedImageView

class IntegralListAdapter(private val buyListener: (bean: IntegralListBean?) -> Unit) :
    com.chad.library.adapter.base.BaseQuickAdapter<IntegralListBean, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_exchange_house_index_type_2, arrayListOf()) {
    override fun convert(helper: com.chad.library.adapter.base.BaseViewHolder, item: IntegralListBean?) {
        val view = helper.itemView
        //价格
        view.findViewById<TextView>(WineMarketViewIds.tv_price).text = item?.unit_price
        //个数
        view.findViewById<TextView>(WineMarketViewIds.tv_num).text = item?.change

        //头像
        ImageLoadUtils.loadImage(mContext,"http://media.example"+ item?.headimgurl,view.findViewById<RoundedImageView>(WineMarketViewIds.iv_head))

        //买入
        view.findViewById<TextView>(WineMarketViewIds.btn_bug).setOnClickListener {
            // The listener is set again on every convert, so a recycled row's button reports the
            // item it currently shows; a null item is passed through unchanged.
            buyListener(item)
        }

    }

}
