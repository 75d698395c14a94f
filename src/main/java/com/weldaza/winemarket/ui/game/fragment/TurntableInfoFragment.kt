/*
 * Shows turntable description HTML in a WebView. A newInstance call stores the HTML and an
 * optional type in the arguments. initData reads them back, configures the WebView and loads the
 * HTML wrapped in a page that fits images to the screen width. The type only chooses the base URL
 * that relative links resolve against. Any exception during this setup is printed and sent to the
 * crash reporter rather than crashing the screen.
 */
package com.weldaza.winemarket.ui.game.fragment

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.ui.common.view.BaseSupportFragment
import com.weldaza.winemarket.ui.promotion.presenter.TurnTableApi
import com.tencent.bugly.crashreport.CrashReport

class TurntableInfoFragment : BaseSupportFragment() {

    /**
     * Read from the "type" argument; it stays 0 when newInstance(info) was used.
     */
    private var type = 0
    private var info = ""
    private var shouldInitWeb = true

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView(webView: WebView) {
        // The safe-browsing setting exists only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.settings.safeBrowsingEnabled = false
        }
        // JavaScript is on so that scripts in the HTML run; the wide viewport with overview mode
        // scales the page to the view's width, and pinch zoom works while the zoom buttons stay
        // hidden.
        webView.settings.javaScriptEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.setSupportZoom(true)
        webView.settings.displayZoomControls = false
        webView.settings.javaScriptCanOpenWindowsAutomatically = true

        webView.settings.domStorageEnabled = true
        webView.settings.allowFileAccess = true
        webView.settings.allowFileAccess = true
        // Pages loaded from file URLs may not read other file or web origins.
        webView.settings.allowUniversalAccessFromFileURLs = false
        webView.settings.allowFileAccessFromFileURLs = false
        webView.webChromeClient = AlertWebChromeClient()
    }

    /**
     * Makes the fragment a full document: a device-width viewport with user scaling off, images
     * capped at the container width, and zero body margin and padding.
     */
    private fun wrapHtml(html: String): String {
        val header =
            "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body><style>body{margin: 0px; padding:0px;}</style>"

        return header + html + "</body></html>"
    }

    private fun loadHtml(html: String) {
        // Empty HTML leaves the WebView as it is.
        if (html.isNotEmpty()) {
            // a positive type loads the page against the server on port 81
            val baseUrl = if (type > 0) "http://app.shop.example:81" else "http://app.shop.example"
            val webView = requireView().findViewById(WineMarketViewIds.web_view) as WebView
            // Loading the data with a base URL lets relative paths in the HTML resolve against
            // that server.
            webView.loadDataWithBaseURL(baseUrl, wrapHtml(html), "text/html", "UTF-8", null)
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_turntable_info_layout
    }

    override fun initViews() {

    }
    override fun initData() {
        try {
            if (arguments != null || arguments!!.containsKey("info")) {
                info = arguments?.get("info") as String
                if (arguments!!.containsKey("type")) {
                    type = arguments?.getInt("type") as Int

                }
            }
            activity?.let { TurnTableApi(it) }

            if (shouldInitWeb) {
                val webView = requireView().findViewById(com.weldaza.winemarket.WineMarketViewIds.web_view) as WebView
                configureWebView(webView)

                loadHtml(info)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            e.printStackTrace()
            // The report message adds the screen label and "initUI" to the exception text.
            val msg = e.toString() + "   转盘说明 " + "initUI"
            CrashReport.postCatchedException(Throwable(msg))
        }

    }
    class AlertWebChromeClient : WebChromeClient() {
        override fun onJsAlert(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            // Alerts fall through to the default WebChromeClient handling.
            return super.onJsAlert(view, url, message, result)
        }

    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    companion object {
        /**
         * With no type given, the page loads against the base URL without the port.
         */
        fun newInstance(info: String): TurntableInfoFragment {
            val turntable = TurntableInfoFragment()
            val bundle = Bundle()
            bundle.putString("info", info)
            turntable.arguments = bundle
            return turntable
        }
        fun newInstance(info: String, type: Int): TurntableInfoFragment {
            val turntable = TurntableInfoFragment()
            val bundle = Bundle()
            bundle.putString("info", info)
            bundle.putInt("type", type)
            turntable.arguments = bundle
            return turntable
        }
    }
}
