/*
 * Shows a turntable's prize description as HTML in a WebView. newInstance stores a TurnTableBean
 * under "info". createView inflates the WebView layout, and if inflation throws it falls back to a
 * second layout and clears webViewAvailable. onViewCreated then calls initUI, which reads the bean
 * and configures and loads the WebView only while webViewAvailable is true. Exceptions in both
 * steps are printed and reported through CrashReport instead of propagating.
 */
package com.weldaza.winemarket.ui.promotion.turntable

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.TurnTableBean
import com.weldaza.winemarket.ui.common.view.BaseFragment
import com.weldaza.winemarket.ui.promotion.presenter.TurnTableApi
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.android.synthetic.main.fragment_turntable_info_layout.*

/*
 * 转盘说明
 * */
class RuleFragment : BaseFragment() {
    companion object {
        fun newInstance(data: TurnTableBean): RuleFragment {
            val fragment = RuleFragment()
            val args = Bundle()
            args.putParcelable("info", data)
            fragment.arguments = args
            return fragment
        }
    }

    private var bean: TurnTableBean? = null
    // Set by createView; false means the fallback layout is showing, so initUI never touches
    // web_view.
    private var webViewAvailable = true
    private fun initUI() {
        try {


            val requester: TurnTableApi? = activity?.let { TurnTableApi(it) }
            if (arguments == null) {
                if (arguments!!.containsKey("info")) {
                    bean = arguments?.get("info") as TurnTableBean?
                }
            } else {
                // The nullable cast turns a missing "info" entry into a null bean instead of
                // throwing.
                bean = (arguments?.get("info") as TurnTableBean?)
            }

            if (webViewAvailable) {
                setupWebView(web_view)
                loadContent(bean?.info?.prize_description.toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val s = "${e.printStackTrace()}   \u8f6c\u76d8\u8bf4\u660e initUI"
            CrashReport.postCatchedException(Throwable(s))

        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(webView: WebView) {
        // The safeBrowsingEnabled setter exists only from API 26, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.settings.safeBrowsingEnabled = false
        }
        webView.settings.javaScriptEnabled = true
        // Wide viewport together with overview mode scales the page to fit the screen width.
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.setSupportZoom(true)
        webView.settings.displayZoomControls = false
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.domStorageEnabled = true
        // All three file-access flags are off, so the loaded HTML cannot read local files.
        webView.settings.allowFileAccess = false
        webView.settings.allowFileAccessFromFileURLs = false
        webView.settings.allowUniversalAccessFromFileURLs = false
        webView.webChromeClient = JsAlertChromeClient()
    }

    // Adds no behaviour; onJsAlert defers to the default WebChromeClient handling.
    private class JsAlertChromeClient : WebChromeClient() {
        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            return super.onJsAlert(view, url, message, result)
        }
    }

    // The viewport meta tag fixes the page to device width and disables user zoom; the img rule
    // caps images at screen width and keeps their aspect ratio.
    private fun wrapHtml(content: String): String {
        return ("<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;" +
                "}</style></head><body>" +
                content + "</body></html>")
    }

    // Empty content skips loading and leaves the WebView blank; relative resources in the
    // description resolve against the fixed base URL, decoded as UTF-8 HTML.
    private fun loadContent(content: String) {
        if (content.isNotEmpty()) {
            web_view.loadDataWithBaseURL("http://mall.example", wrapHtml(content), "text/html", "UTF-8", null)
        }
    }

    /**
     * 防止webview错误引起的崩溃
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Boolean): View {
        // Inflating a layout that contains a WebView can throw when the system WebView component
        // is unavailable, which is why inflation is wrapped.
        try {
            val layout = inflater.inflate(R.layout.fragment_turntable_info_layout, container, false)
            webViewAvailable = true
            return layout
        } catch (e: Exception) {
            e.printStackTrace()
            val s = "${e.printStackTrace()}   \u8f6c\u76d8\u8bf4\u660e webview \u5f02\u5e38"
            CrashReport.postCatchedException(Throwable(s))
            // The fallback layout is used without the WebView, and the flag is cleared so that
            // initUI skips loading.
            val layout = inflater.inflate(R.layout.fragment_turntable_info_layout2, container, false)
            webViewAvailable = false
            return layout
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // initUI runs here because the synthetic web_view lookup needs the view that createView
    // returned.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }
}
