/*
 * Binds one prize record per list row and reports prize rows that still need user input to the
 * click handler given to the constructor. For each row, convert first sets the input button,
 * address and phone views from the record's type, then the divider, title and image, then the
 * status text and the btn_wuliu button from send_status, and finally attaches both click
 * listeners. TurnTableLogValidator.isInfoEmpty is called three times per type "0" row: for the
 * button, the status and the click. Keeping those three calls in step keeps the button, the status
 * and the click rule consistent.
 */
package com.weldaza.winemarket.ui.promotion.adapter

import android.content.Intent
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.TurnTableLogBean
import com.weldaza.winemarket.click.setQuickClickListener
import com.weldaza.winemarket.ui.order.model.OrderItem
import com.weldaza.winemarket.ui.order.view.ShowExpressActivity
import com.weldaza.winemarket.util.ImageLoadUtils
import com.weldaza.winemarket.util.SpanTextBuilder
import kotlinx.android.synthetic.main.item_my_game_gift_list_layout.view.*

class GameGiftAdapter(
    private val clickHandle:(TurnTableLogBean)->Unit
) : BaseQuickAdapter<TurnTableLogBean, BaseViewHolder>(R.layout.item_my_game_gift_list_layout, mutableListOf()) {
    // A null item leaves every type- and status-dependent view as it was, clears tv_name, and
    // passes a null list to the image loader.
    override fun convert(helper: BaseViewHolder, item: TurnTableLogBean?) {
        helper.itemView.run {
            item?.run {
                // Type "2" needs no input, so it only hides the button. Any other type value
                // changes none of these views.
                when (type) {
                    //实物
                    "0" -> {
                        btn_ok.setText("填写收货地址")
                        // When this check passes, the button is the only way to enter the address,
                        // so the address text and its divider are hidden.
                        if (TurnTableLogValidator.isInfoEmpty(this)) {
                            btn_ok.visibility = View.VISIBLE
                            tv_address.visibility = View.GONE
                            line_2.visibility = View.GONE
                        } else {
                            btn_ok.visibility = View.GONE
                            line_2.visibility = View.VISIBLE
                            tv_address.visibility = View.VISIBLE
                            // Builds names, then two spaces and the mobile at 0.8 size in grey,
                            // then a line break and the address at 0.8 size in black.
                            tv_address.text = SpanTextBuilder(names).run {
                                append(
                                    "  ${mobile}",
                                    RelativeSizeSpan(0.8f),
                                    ForegroundColorSpan(
                                        ContextCompat.getColor(
                                            mContext,
                                            R.color.color999999
                                        )
                                    )
                                )
                                append(
                                    "\n${address}",
                                    RelativeSizeSpan(0.8f),
                                    ForegroundColorSpan(
                                        ContextCompat.getColor(
                                            mContext,
                                            R.color.black
                                        )
                                    )
                                )
                                // Returning the builder makes it the value given to
                                // tv_address.text.
                                this
                            }
                        }
                    }
                    //话费充值
                    "1" -> {
                        // The phone is needed only for recharge, so the button stays visible until
                        // the mobile is non-empty.
                        if (mobile.isNullOrEmpty()) {
                            btn_ok.setText("填写充值手机号")
                            btn_ok.visibility = View.VISIBLE
                            tv_phone.visibility = View.GONE
                        } else {
                            btn_ok.visibility = View.GONE
                            tv_phone.visibility = View.VISIBLE
                            tv_phone.text = mobile
                        }
                        // The divider stays visible for type "1" whether or not the button shows.
                        line_2.visibility = View.VISIBLE
                        tv_address.visibility = View.GONE
                    }
                    "2" -> {
                        btn_ok.visibility = View.GONE
                        line_2.visibility = View.VISIBLE
                        tv_address.visibility = View.GONE
                    }
                }
            }
            // Only the first row hides the top divider. For example, position 0 gives GONE and
            // position 3 gives VISIBLE.
            line_1.visibility = if (helper.layoutPosition == 0) View.GONE else View.VISIBLE
            tv_name.text = item?.title
            ImageLoadUtils.loadImage(mContext, item?.pic_url_list, iv_icon)
            //发放状态,0=等待发放,1=已发放
            item?.run {
                // Any send_status other than "0" or "1" leaves tv_status and btn_wuliu unchanged.
                when (send_status) {
                    "0" -> {
                        btn_wuliu.visibility = View.GONE
                        tv_status.text = "等待发放"
                        tv_status.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.color_red_btn
                            )
                        )
                        // The waiting status is hidden while the row still shows its input button,
                        // so a row never shows both. Type "2" always shows it.
                        tv_status.visibility = when (type) {
                            "0" -> {
                                if (TurnTableLogValidator.isInfoEmpty(this)) {
                                    View.GONE
                                } else {
                                    View.VISIBLE
                                }
                            }
                            "1" -> {
                                if (!mobile.isNullOrEmpty()) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                            }
                            else -> View.VISIBLE
                        }
                    }
                    "1" -> {
                        // Only type "0" rows get btn_wuliu once issued.
                        btn_wuliu.visibility = if(type== "0") View.VISIBLE else View.GONE
                        tv_status.visibility = View.VISIBLE
                        tv_status.text = "已发放"
                        tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333))
                    }
                }
            }

            // Type "1" rows call the handler on every tap. Type "0" rows call it only while the
            // validator still reports empty info. Other types do nothing.
            btn_ok.setOnClickListener {
                item?.run {
                    when(type){
                        "1"->{
                            clickHandle.invoke(this)
                        }
                        "0"->{
                            if(TurnTableLogValidator.isInfoEmpty(this)){
                                clickHandle.invoke(this)
                            }
                        }
                    }
                }
            }

            // Builds the OrderItem from the current item each time it is tapped, rather than when
            // the row is bound.
            btn_wuliu.setQuickClickListener {
                val orderItem=OrderItem()
                orderItem.expressCode=item?.express_code ?: ""
                // The prize title fills expressName. Null fields become empty strings.
                orderItem.expressName=item?.title ?: ""
                orderItem.expressNo=item?.express_no ?: ""
                val intent=Intent(mContext, ShowExpressActivity::class.java)
                // ShowExpressActivity receives the item under the "order" key.
                intent.putExtra("order",orderItem)
                // The express screen starts only when mContext is non-null.
                mContext?.apply {
                    startActivity(intent)
                }
            }
        }
    }
}
