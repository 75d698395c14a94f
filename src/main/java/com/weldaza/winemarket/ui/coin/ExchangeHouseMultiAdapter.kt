/*
 * Binds a mixed exchange-house list built from AccountForm items, where each item's type selects
 * one of four registered layouts and the item's fields fill that layout. Type 1 rows are group
 * headers with an optional more button, type 2 rows are offers with a buy button that hands the
 * item to buyListener, and type 3 rows are notices that open a detail screen. Several AccountForm
 * fields hold data unrelated to their names, for example bankName holds the price and address the
 * count.
 */
package com.weldaza.winemarket.ui.coin

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.click.clickListener
import com.weldaza.winemarket.ui.exchange_house.activity.ExchangeHandleActivity
import com.weldaza.winemarket.ui.exchange_house.activity.ExchangeNoticeDetailActivity
import com.weldaza.winemarket.util.ImageLoadUtils
import com.weldaza.winemarket.widget.roundedimageview.RoundedImageView

class ExchangeHouseMultiAdapter(private val buyListener: (bean: AccountForm?) -> Unit) :
    com.chad.library.adapter.base.BaseMultiItemQuickAdapter<AccountForm, com.chad.library.adapter.base.BaseViewHolder>(arrayListOf()) {

    /**
     * The keys must match the item types the AccountForm items report; type 4 has a layout but no
     * branch in convert, so such rows are inflated and left unfilled.
     */
    init {
        addItemType(1, R.layout.item_exchange_house_index_type_1)
        addItemType(2, R.layout.item_exchange_house_index_type_2)
        addItemType(3, R.layout.item_exchange_house_index_type_3)
        addItemType(4, R.layout.item_exchange_house_index_type_4)
    }

    override fun convert(helper: com.chad.library.adapter.base.BaseViewHolder, item: AccountForm?) {
        val view = helper.itemView
        val itemViewType = helper.itemViewType
        when (itemViewType) {
            1 -> {
                //交易所名称
                view.findViewById<TextView>(WineMarketViewIds.tv_group_title).text = item?.name
                //跳转交易处理界面
                view.findViewById<TextView>(WineMarketViewIds.btn_more).visibility = if (item?.phone=="-1")View.VISIBLE else View.GONE
                // A phone value of "-1" marks a header whose more button is shown; the tap opens
                // ExchangeHandleActivity with no extras.
                view.findViewById<TextView>(WineMarketViewIds.btn_more).clickListener {
                    mContext.startActivity(Intent(mContext, ExchangeHandleActivity::class.java))
                }

            }
            2 -> {
                //头像
                ImageLoadUtils.loadImage(mContext,"http://media.example"+  item?.title,view.findViewById<RoundedImageView>(WineMarketViewIds.iv_head))
                //价格
                view.findViewById<TextView>(WineMarketViewIds.tv_price).text = item?.bankName
                //个数
                view.findViewById<TextView>(WineMarketViewIds.tv_num).text = item?.address
                //买入
                view.findViewById<TextView>(WineMarketViewIds.btn_bug).clickListener {
                    // The item may be null, which buyListener's nullable parameter allows.
                    buyListener(item)
                }
            }
            3 -> {
                //公告标题
                view.findViewById<TextView>(WineMarketViewIds.tv_notice_title).text = item?.name
                //公告日期
                view.findViewById<TextView>(WineMarketViewIds.tv_notice_date).text = item?.remark
                //跳详情
                view.clickListener {
                    // The notice item's phone and name are the two values passed to the detail
                    // starter.
                    ExchangeNoticeDetailActivity.Starter.start(mContext,item?.phone,item?.name)
                }
            }
        }
    }

}
