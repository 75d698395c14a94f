package com.weldaza.winemarket.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.click.setSingleClickListener
import com.weldaza.winemarket.ui.game.download.GameDownloadManager
import com.weldaza.winemarket.util.ToastUtils

class GameDownloadDialog(
    context: Context,
    private val downloader: GameDownloadManager?,
    private val mode: Int,
    private val gameName: String,
    private val packageName: String,
    private val downloadUrl: String,
    private val onFinished: () -> Unit
) : AppCompatDialog(context, R.style.dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before bindViews, because every findViewById there looks up views
        // in it.
        setContentView(R.layout.dialog_game_download_layout)
        bindViews()
    }

    // mode 2 means update, modes 1 and 3 mean install
    @SuppressLint("SetTextI18n")
    private fun bindViews() {
        // Any mode other than 1, 2 or 3 keeps the layout's own tip and button text.
        when (mode) {
            2 -> {
                findViewById<TextView>(WineMarketViewIds.tv_tips)?.text = "${gameName}游戏有更新"
                findViewById<TextView>(WineMarketViewIds.btn_download)?.text = "立即更新"
            }
            1,
            3 -> {
                findViewById<TextView>(WineMarketViewIds.tv_tips)?.text = "${gameName}游戏未安装"
                findViewById<TextView>(WineMarketViewIds.btn_download)?.text = "立即安装"
            }
        }

        findViewById<TextView>(WineMarketViewIds.btn_download)?.setSingleClickListener {
            // Disable the button at once, before the downloader answers, so a second tap cannot
            // start another download. Also stop outside touches from closing the dialog while the
            // download starts.
            findViewById<TextView>(WineMarketViewIds.btn_download)?.isClickable = false
            setCanceledOnTouchOutside(false)
            // The callbacks keep one cycle. onStart hides the button and close icon and
            // shows progress. onFinish dismisses the dialog before calling onFinished. onError
            // restores the button as a retry with progress reset to 0, so a new tap reruns the
            // same request.
            downloader?.downloadByType(mode, packageName, downloadUrl,
                onStart = {
                    findViewById<TextView>(WineMarketViewIds.btn_download)?.isClickable = false
                    setCanceledOnTouchOutside(false)
                    findViewById<ProgressBar>(WineMarketViewIds.progress_bar)?.visibility = View.VISIBLE
                    findViewById<TextView>(WineMarketViewIds.btn_download)?.visibility = View.GONE
                    findViewById<ImageView>(WineMarketViewIds.btn_close)?.visibility = View.GONE
                    when (mode) {
                        2 -> {
                            findViewById<TextView>(WineMarketViewIds.tv_tips)?.text = "${gameName}游戏更新中..."
                        }
                        1,
                        3 -> {
                            findViewById<TextView>(WineMarketViewIds.tv_tips)?.text = "${gameName}游戏安装中..."
                        }
                    }
                },
                onProgress = { progress ->
                    findViewById<ProgressBar>(WineMarketViewIds.progress_bar)!!.progress = progress
                },
                onFinish = {
                    findViewById<TextView>(WineMarketViewIds.btn_download)?.isClickable = true
                    setCanceledOnTouchOutside(true)
                    findViewById<ImageView>(WineMarketViewIds.btn_close)?.visibility = View.VISIBLE
                    dismiss()
                    onFinished()
                },
                onError = {
                    findViewById<TextView>(WineMarketViewIds.btn_download)?.isClickable = true
                    setCanceledOnTouchOutside(true)
                    when (mode) {
                        // The button text changes to a retry label here, while the tip keeps the
                        // in-progress text set by onStart.
                        2 -> {
                            ToastUtils.showToast(context, "更新失败")
                            findViewById<TextView>(WineMarketViewIds.btn_download)?.text = "重新更新"
                        }
                        1,
                        3 -> {
                            ToastUtils.showToast(context, "安装失败")
                            findViewById<TextView>(WineMarketViewIds.btn_download)?.text = "重新安装"
                        }
                    }
                    findViewById<ProgressBar>(WineMarketViewIds.progress_bar)!!.progress = 0
                    findViewById<TextView>(WineMarketViewIds.btn_download)?.visibility = View.VISIBLE
                    findViewById<ImageView>(WineMarketViewIds.btn_close)?.visibility = View.VISIBLE
                }
            )
        }
        findViewById<ImageView>(WineMarketViewIds.btn_close)?.setSingleClickListener {
            val btn = findViewById<TextView>(WineMarketViewIds.btn_download)
            // The close button only dismisses while the download button is clickable. It stays
            // unclickable from the first tap until onFinish or onError runs, so the dialog
            // cannot be closed mid-download.
            if (btn?.isClickable == true) {
                dismiss()
            }
        }
    }
}
