package com.weldaza.winemarket.widget

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.GameIndexRotateDialogBean
import com.weldaza.winemarket.ui.game.activity.GameLuckyRotateTableActivity
import com.weldaza.winemarket.util.ImageLoadUtils

/**
 * 幸运转盘弹窗, queued by GameDialogManager for each turntable entry marked is_popup. position is
 * the entry's place in the server list. The picture opens that turntable's screen, the share
 * button runs onShare, and the close button dismisses it.
 */
class LuckyRotateDialog(
    context: Context,
    private val position: Int,
    private val bean: GameIndexRotateDialogBean,
    private val onShare: () -> Unit
) : BaseDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_lucky_rotate)
        ImageLoadUtils.loadImage(context, bean.pic_url_main, findViewById(WineMarketViewIds.iv_img))
        findViewById<TextView>(WineMarketViewIds.tv_dialog_rotate_date)?.text =
            "${bean.start_time} - ${bean.end_time}"
        findViewById<ImageView>(WineMarketViewIds.iv_img)?.setOnClickListener {
            dismiss()
            GameLuckyRotateTableActivity.start(context, bean.id)
        }
        findViewById<TextView>(WineMarketViewIds.btn_share)?.setOnClickListener {
            dismiss()
            onShare()
        }
        findViewById<ImageView>(WineMarketViewIds.btn_close)?.setOnClickListener { dismiss() }
    }
}
