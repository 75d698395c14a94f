/*
 * Activity that shows a single WebView and loads a fixed URL into it, with JavaScript switched on.
 * The query parameters in that URL are hard-coded.
 */
package com.weldaza.winemarket.ui

import android.annotation.SuppressLint
import android.webkit.WebView

import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.ui.common.view.BaseRootActivity

class TestWebActivity : BaseRootActivity() {

    override fun getLayoutId() = R.layout.activity_test_web

    override fun initViews() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initData() {
        // JavaScript is enabled before loadUrl so that the page's scripts run from the first load.
        findViewById<WebView>(WineMarketViewIds.webview).settings.apply {
            javaScriptEnabled = true
        }
        findViewById<WebView>(WineMarketViewIds.webview)
                .loadUrl("http://share.store.example/shareUrl/wx_login?invite_code=110001&code=WX_AUTH_CODE&state=1")
    }
}
