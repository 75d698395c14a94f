/*
 * Binds each shared person's avatar, nickname, points progress and reached or not reached status.
 */
package com.weldaza.winemarket.ui.promotion.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.MySharePersonListBean
import com.weldaza.winemarket.util.ImageLoadUtils
import com.weldaza.winemarket.widget.roundedimageview.RoundedImageView

class SharePersonAdapter : BaseQuickAdapter<MySharePersonListBean, BaseViewHolder>(R.layout.item_my_share_person_layout, ArrayList()) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: MySharePersonListBean?) {
        item?.let {
            // Falls back to the default head drawable if the avatar fails to load.
            ImageLoadUtils.loadWithErrorRes(mContext, item.headimgurl, R.drawable.icon_default_head, helper?.itemView?.findViewById<RoundedImageView>(R.id.iv_avatar))
            helper?.itemView?.findViewById<TextView>(R.id.tv_name)!!.text = item.nickname
            // Caps progress at the target. For example, integral_num 150 against add_num_integral
            // 100 shows 100/100. The cap is written into the bean, so the list data keeps the
            // capped value.
            if (item.integral_num.toLong() > item.add_num_integral.toLong()) {
                item.integral_num = item.add_num_integral
            }
            helper?.itemView?.findViewById<TextView>(R.id.tv_integral_value)!!.text = "积分：${item.integral_num}/${item.add_num_integral}"
            // The status comes only from integral_status being greater than 0, not from comparing
            // the points.
            helper?.itemView?.findViewById<TextView>(R.id.tv_status)!!.text = if (item.integral_status > 0) "已达成" else "未达成"
        }
    }
}
