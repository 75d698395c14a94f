/*
 * Shows the HTML body of one notice, fetched by its id, inside a WebView that is built in code.
 * initData reads the id from the intent, sets the header, creates the repository and adds a
 * WebView to root_container, catching and reporting any failure. initViews then checks that the
 * repository exists and starts the load. loadNotice strips anchor tags and renders the HTML, or
 * shows the empty view when the content is blank or the request fails. onRetry hides the empty
 * view and loads again.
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
import com.weldaza.winemarket.ui.integral.IntegralRepository
import com.weldaza.winemarket.util.AppUtils
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.android.synthetic.main.activity_exchange_notice_detail_layout.*

class ExchangeNoticeDetailActivity : BaseRootActivity() {

    companion object Starter {
        /**
         * Only "notice_id" is read back in initData; the title extra is never used by this
         * screen.
         */
        fun start(context: Context, noticeId: String?, title: String?) {
            val intent = Intent(context, ExchangeNoticeDetailActivity::class.java)
            intent.putExtra("notice_id", noticeId)
            intent.putExtra("notice_title", title)
            context.startActivity(intent)
        }
    }

    // Stays empty unless initData finds a "notice_id" extra; a null extra also leaves it empty,
    // and loadNotice then sends the empty id.
    private var noticeId = ""

    private lateinit var mPresenter: IntegralRepository

    // Built in code rather than taken from the layout, so it stays null if initData throws before
    // creating it. setupWebView and loadHtmlAlt both receive it as nullable.
    private var webView: WebView? = null

    private fun loadNotice() {
        showLoading()
        // Both callbacks dismiss the loading indicator shown above. On success the empty view is
        // hidden first and shown again only when the content is blank.
        mPresenter.loadIntegralNoticeList(noticeId, {
            dismissLoading()
            emptyView.visibility = View.GONE
            if (TextUtils.isEmpty(it.content)) {
                emptyView.visibility = View.VISIBLE
                emptyView.setEmptyShowStyle(2000)
            } else {
                // strip anchor tags, keeping their inner text
                val html = it.content?.replace(Regex("<[aA].*?>"), "")?.replace(Regex("</[aA]>"), "")
                // The html built above turns <a href="x">Read</a> into Read, because the lazy .*?
                // ends each opening tag at its first >. The head passed here fits the page to the
                // device width and scales images down to it.
                AppUtils.loadHtmlAlt(webView, "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>", html)
            }
        }, { code, message ->
            emptyView.visibility = View.VISIBLE
            // On failure the empty view shows the server message, and the loading indicator is
            // dismissed after that.
            emptyView.setEmptyShowStyle(2002, message)
            dismissLoading()
        })
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(webView: WebView?) {
        // Nothing to configure when the WebView was not created, since initData catches its own
        // failures.
        if (webView == null) return
        // JavaScript, DOM storage and file access are turned on, while pages loaded from file URLs
        // get no access to other files or origins. Zoom works by gesture, with the on-screen
        // controls hidden.
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.setSupportZoom(true)
        webSettings.displayZoomControls = false
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.domStorageEnabled = true
        webSettings.allowFileAccess = true // 设置可以访问文件
        webSettings.allowFileAccess = true
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
    }

    // Starts a fresh load with the same noticeId. Unlike loadNotice's callbacks, this path hides
    // the empty view before the request is sent.
    override fun onRetry() {
        super.onRetry()
        emptyView.visibility = View.GONE
        loadNotice()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_exchange_notice_detail_layout
    }

    // Runs after initData, which normally has already created mPresenter and the WebView.
    override fun initViews() {
        // mPresenter is unset only when initData threw before creating it. Finishing here keeps
        // loadNotice from touching an uninitialized lateinit property.
        if (!::mPresenter.isInitialized) {
            finish()
            return
        }
        loadNotice()
    }

    override fun isToolbarEnabled(): Boolean {
        return false
    }

    override fun isStatusBarEnabled(): Boolean {
        return false
    }

    // The order matters here. The presenter must exist before initViews runs, and setupWebView is
    // applied after the WebView joins root_container. Any exception is printed and reported to the
    // crash service instead of propagating, which leaves the later steps undone.
    override fun initData() {
        try {
            if (intent != null && intent.hasExtra("notice_id")) {
                noticeId = intent.getStringExtra("notice_id") ?: ""
            }
            tv_title.text = "公告详情"
            icon_back.setOnClickListener {
                finish()
            }
            mPresenter = IntegralRepository(this)
            webView = WebView(this)
            root_container.addView(webView)
            setupWebView(webView)
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReport.postCatchedException(Throwable("双十二活动：${e.message} "))
        }
    }
}
