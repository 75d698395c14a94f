/*
 * Binds rows of a gift record list, where each TurnTableLogBean is either type "0" (a gift that
 * needs a shipping address) or type "1" (a coupon). The type sets the action button's label,
 * whether the button or the address block is shown, the default icon, and what a tap on the button
 * does. Type "0" taps go back to the host through the addAddress callback. Type "1" taps open
 * CouponListActivity directly.
 */
package com.weldaza.winemarket.ui.promotion.adapter

import android.content.Intent
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.TurnTableLogBean
import com.weldaza.winemarket.ui.mine.view.CouponListActivity
import com.weldaza.winemarket.util.ImageLoadUtils
import com.weldaza.winemarket.util.SpanTextBuilder

/**
 * The host supplies addAddress and owns the address flow. The adapter calls it only when a type
 * "0" row with no recipient data is tapped.
 */
class GiftLogAdapter(private val addAddress: (TurnTableLogBean) -> Unit) : BaseQuickAdapter<TurnTableLogBean, BaseViewHolder>(R.layout.item_my_gift_list_layout, ArrayList()) {

    /**
     * Returns true only when address, names and mobile are all null or empty. A null bean counts
     * as not blank.
     */
    private fun isAddressBlank(bean: TurnTableLogBean?): Boolean {
        if (bean == null) return false
        return bean.address.isNullOrEmpty() && bean.names.isNullOrEmpty() && bean.mobile.isNullOrEmpty() //收货人、电话、地址是否都为空
    }

    override fun convert(helper: BaseViewHolder?, item: TurnTableLogBean?) {
        // Only types "0" and "1" set the button, line_2 and tv_address here. Any other type leaves
        // these views as the recycled row last had them.
        when (item?.type) {
            "0" -> {
                helper?.itemView?.findViewById<TextView>(R.id.btn_ok)!!.text = "填写收货地址"
                // Any one filled field is enough to show the address block instead of the button.
                // For example, names "A" with an empty mobile and address is not blank.
                if (isAddressBlank(item)) {
                    helper?.itemView?.findViewById<TextView>(R.id.btn_ok)!!.visibility = View.VISIBLE
                    helper?.itemView?.findViewById<TextView>(R.id.tv_address)!!.visibility = View.GONE
                    helper?.itemView?.findViewById<View>(R.id.line_2)!!.visibility = View.GONE
                } else {
                    helper?.itemView?.findViewById<TextView>(R.id.btn_ok)!!.visibility = View.GONE
                    helper?.itemView?.findViewById<View>(R.id.line_2)!!.visibility = View.VISIBLE
                    helper?.itemView?.findViewById<TextView>(R.id.tv_address)!!.visibility = View.VISIBLE
                }

            }
            "1" -> {
                helper?.itemView?.findViewById<TextView>(R.id.btn_ok)!!.text = "查看优惠券"
                helper?.itemView?.findViewById<TextView>(R.id.btn_ok)!!.visibility = View.VISIBLE
                helper?.itemView?.findViewById<View>(R.id.line_2)!!.visibility = View.VISIBLE
                helper?.itemView?.findViewById<TextView>(R.id.tv_address)!!.visibility = View.GONE
            }
        }
        // Hides the top divider on the first row, so dividers appear only between rows.
        if (helper?.layoutPosition == 0) {
            helper?.itemView?.findViewById<View>(R.id.line_1)!!.visibility = View.GONE
        } else {
            helper?.itemView?.findViewById<View>(R.id.line_1)!!.visibility = View.VISIBLE
        }

        helper?.itemView?.findViewById<TextView>(R.id.tv_name)!!.text = item?.title

        // Set on every row, even where tv_address is hidden. The text is the name in default
        // style, then two spaces and the mobile in grey, then the address on a new line in black.
        // Both the mobile and the address are at 80% size.
        helper?.itemView?.findViewById<TextView>(R.id.tv_address)!!.setText(SpanTextBuilder("${item?.names}").apply {
            append("  ${item?.mobile}", RelativeSizeSpan(0.8f), ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color999999)))
            append("\n${item?.address}", RelativeSizeSpan(0.8f), ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black)))
        })

        // The image path is appended to a fixed host prefix. If loading fails, the loader falls
        // back to the type's default icon. An empty path sets that icon without a load.
        val picUrl = item?.pic_url_list

        when (item?.type) {
            "0" -> {
                if (!picUrl.isNullOrEmpty()) {
                    ImageLoadUtils.loadWithErrorRes(mContext, "http://app.shop.example" + item?.pic_url_list, R.mipmap.icon_liwu, helper?.itemView?.findViewById(R.id.iv_icon))
                } else {
                    helper?.itemView?.findViewById<ImageView>(R.id.iv_icon)!!.setImageResource(R.mipmap.icon_liwu)
                }
            }

            "1" -> {
                if (!picUrl.isNullOrEmpty()) {
                    ImageLoadUtils.loadWithErrorRes(mContext, "http://app.shop.example" + item?.pic_url_list, R.mipmap.icon_quan, helper?.itemView?.findViewById(R.id.iv_icon))
                } else {
                    helper?.itemView?.findViewById<ImageView>(R.id.iv_icon)!!.setImageResource(R.mipmap.icon_quan)
                }
            }
        }

        // The listener is replaced on every bind, so it always acts on the item currently shown in
        // the row. For type "0" it checks blankness again at click time, so a row that already has
        // an address does nothing.
        helper?.itemView?.findViewById<TextView>(R.id.btn_ok)!!.setOnClickListener {
            when (item?.type) {
                "0" -> {
                    if (item != null && isAddressBlank(item)) {
                        addAddress(item)
                    }
                }
                "1" -> {
                    // Opens the coupon list with a plain intent and no extras.
                    mContext.startActivity(Intent(mContext, CouponListActivity::class.java))
                }
            }
        }
    }
}
