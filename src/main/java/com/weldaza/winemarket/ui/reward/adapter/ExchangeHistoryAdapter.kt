/*
 * Binds each ExchangeHistorySubBean to an item_exchange_history_list row. Each row shows a
 * two-line bank description, then the amount with a smaller second line giving the reward used in
 * units of 万. A click listener shared by all rows receives the row's bean through the view's tag.
 */
package com.weldaza.winemarket.ui.reward.adapter

import android.annotation.SuppressLint
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.ExchangeHistorySubBean
import com.weldaza.winemarket.util.SpanTextBuilder
import kotlinx.android.synthetic.main.item_exchange_history_list.view.*

class ExchangeHistoryAdapter(private val clickListener: View.OnClickListener) :
    BaseQuickAdapter<ExchangeHistorySubBean, BaseViewHolder>(R.layout.item_exchange_history_list, ArrayList()) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, bean: ExchangeHistorySubBean?) {
        helper.itemView.apply {
            tv_bank_info.text = "提现到银行卡\n${bean?.in_bank}(${bean?.in_account})"

            // change is converted with toLong() and integer-divided by 10000, so 125000 shows as
            // 12 and the remainder is dropped. A null change gives an empty string.
            val change = bean?.change?.let {
                (it.toLong() / 10000).toString()
            } ?: ""
            tv_money.text = SpanTextBuilder(
                    "${bean?.money}\n"
            ).apply {
                        append(
                            "使用返奖：${change}万",
                            RelativeSizeSpan(0.8f),
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    mContext,
                                    R.color.color999999
                                )
                            )
                        )
                    }

            // Rows are recycled, so the tag is reset on every bind to keep clicks pointing at the
            // currently bound bean.
            tag = bean
            setOnClickListener(clickListener)
        }
    }
}
