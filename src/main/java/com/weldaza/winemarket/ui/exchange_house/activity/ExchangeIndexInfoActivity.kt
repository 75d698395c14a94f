/*
 * Shows an HTML text, passed in the intent extra "notice_title", in a WebView that the code
 * creates itself, after removing any anchor tags. start() puts the text into the extra. initData
 * reads the text back, wires the back button, adds a new WebView to root_container and configures
 * it. initViews then shows the empty view when the text is empty, and otherwise loads the cleaned
 * HTML with a head that sets the viewport and limits image width. Any exception during setup is
 * printed and reported to Bugly as a caught exception.
 */
package com.weldaza.winemarket.ui.exchange_house.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.util.AppUtils
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.android.synthetic.main.activity_exchange_notice_detail_layout.*

/**
 * 双十二活动说明页
 */

class ExchangeIndexInfoActivity : BaseRootActivity() {

    // Created in initData and added to root_container rather than inflated from the layout, so it
    // stays null if setup throws before that point.
    private var webView: WebView? = null

    // Holds HTML body text, not a plain title. It starts empty, so the empty view is shown when no
    // extra was passed.
    private var noticeTitle: String? = ""

    companion object {

        /**
         * 打开页面
         */
        fun start(context: Context, noticeTitle: String?) {
            val intent = Intent(context, ExchangeIndexInfoActivity::class.java)
            // This key must match the one that initData checks and reads.
            intent.putExtra("notice_title", noticeTitle)
            context.startActivity(intent)
        }

    }

    /**
     * 设置WebView属性
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView(webView: WebView?) {
        // The null case happens when initData failed before it created the view.
        if (webView == null) return
        webView.settings.javaScriptEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.setSupportZoom(true)
        webView.settings.displayZoomControls = false
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.domStorageEnabled = true
        webView.settings.allowFileAccess = true
        webView.settings.allowFileAccess = true
        // JavaScript and DOM storage are on for the page's own scripts, but pages loaded from file
        // URLs may not read other files or cross-origin content.
        webView.settings.allowFileAccessFromFileURLs = false
        webView.settings.allowUniversalAccessFromFileURLs = false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_exchange_notice_detail_layout
    }

    override fun initViews() {
        showLoading()
        // isEmpty is true for both null and "", so a missing extra also takes this branch. The
        // 2000 style code is passed to the empty view as it stands.
        if (TextUtils.isEmpty(noticeTitle)) {
            emptyView.visibility = View.VISIBLE
            emptyView.setEmptyShowStyle(2000)
        } else {
            emptyView.visibility = View.GONE
            // strip anchor tags from the content
            val contentData = noticeTitle
                ?.replace("<[aA].*?>".toRegex(), "")
                ?.replace("</[aA]>".toRegex(), "")

            // The link text is kept while the tag is removed, so `<a href="x">Go</a>` becomes
            // `Go`. The head fixes the viewport to the device width with user scaling off, and
            // caps images at 100% width.
            AppUtils.loadHtmlAlt(
                webView,
                "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>",
                contentData
            )
        }
        // Loading is shown and dismissed within the same synchronous call, so it does not wait for
        // the page to finish rendering.
        dismissLoading()
    }

    override fun isToolbarEnabled(): Boolean= false

    override fun isStatusBarEnabled(): Boolean= false

    override fun initData() {
        try {
            val intent = intent
            if (intent != null && intent.hasExtra("notice_title")) {
                noticeTitle = intent.getStringExtra("notice_title")
            }
            tv_title.text = "积奖说明"
            icon_back.setOnClickListener { finish() }
            webView = WebView(this)
            root_container.addView(webView)
            configureWebView(webView)
        } catch (e: Exception) {
            e.printStackTrace()
            // The exception is caught, so the screen stays open; webView may then be null and
            // noticeTitle may be unset.
            CrashReport.postCatchedException(Throwable("双十二活动：${e.message} "))
        }
    }
}
