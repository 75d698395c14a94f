/*
 * Binds one RankInfo per list row, showing the 1-based rank, nickname, wine currency value,
 * signature (or a placeholder) and avatar, and wires an underlined copy link. Row content comes
 * straight from the item, while the copy action reads the item captured when the row was bound.
 */
package com.weldaza.winemarket.ui.coin

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldaza.winemarket.R
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.ui.mine.model.RankInfo
import com.weldaza.winemarket.util.ImageLoadUtils
import com.weldaza.winemarket.util.ToastUtils
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.item_wine_coin_list_layout.view.*

class WineCoinRankAdapter : BaseQuickAdapter<RankInfo, BaseViewHolder>(R.layout.item_wine_coin_list_layout, ArrayList()) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: RankInfo?) {
        // Assigning the flags replaces every existing paint flag with underline only, so
        // anti-aliasing has to be turned back on afterwards.
        helper.itemView.tv_copy.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        helper.itemView.tv_copy.paint.isAntiAlias = true
        // layoutPosition is zero-based, so the first row shows 1.
        helper.itemView.tv_index.text = (helper.layoutPosition + 1).toString()
        // Kotlin's toString on a null receiver yields the text "null", so a missing nickname or
        // value shows as that word.
        helper.itemView.tv_name.text = item?.nickname.toString()
        helper.itemView.tv_wine_value.text = item?.format_wine_currency.toString()
        // TextUtils.isEmpty is true for both null and "", so either case gets the placeholder.
        if (TextUtils.isEmpty(item?.desc)) {
            helper.itemView.tv_content.text = "签名：无"
        } else {
            helper.itemView.tv_content.text = item?.desc.toString()
        }
        // The avatar is treated as a path and appended directly to a fixed host prefix.
        ImageLoadUtils.loadImage(mContext, "http://media.example" + item?.avatar, helper.itemView.iv_head)
        // Copies the signature to the clipboard, then opens WeChat if it is installed
        helper.itemView.tv_copy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // With a null item the click does nothing.
                if (item != null) {
                    if (item.desc.isNullOrEmpty()) {
                        ToastUtils.showToast(mContext, "没有可复制的内容")
                        return
                    }
                    var cm = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    cm?.setPrimaryClip(ClipData.newPlainText(null, item.desc))
                    ToastUtils.showToast(mContext, "复制成功")
                    // A WeChat API instance is created on each click, using the application
                    // context.
                    val mWXapi = WXAPIFactory.createWXAPI(mContext.applicationContext, AppConfig.instance.wechatAppId, false)
                    if (mWXapi.isWXAppInstalled) {
                        mWXapi.openWXApp()
                    }
                }
            }
        })
    }

}
