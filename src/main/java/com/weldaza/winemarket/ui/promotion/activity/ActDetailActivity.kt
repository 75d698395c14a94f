/*
 * Shows a promotion's detail image in a WebView built at runtime and turns taps on that image into
 * an order or login screen. initData reads the launch extras and creates and configures the
 * WebView. initViews then asks PromotionRequester for the detail, with the request chosen by
 * actType, and keeps the result in detailBean. After each page load, a script makes every image
 * call the JavaScript bridge, which reads detailBean and the login state to decide where to go. A
 * companion object keeps the most recent instance so other code can reach it.
 */
package com.weldaza.winemarket.ui.promotion.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.bean.ActivityDetailBean
import com.weldaza.winemarket.ui.business.MarketHelper
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.dialog.RecallDialog
import com.weldaza.winemarket.ui.login.LoginChooseActivity
import com.weldaza.winemarket.ui.main.activity.MainActivity
import com.weldaza.winemarket.ui.order.view.SubmitOrderActivity
import com.weldaza.winemarket.ui.promotion.presenter.PromotionRequester
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.util.WebViewUtils
import com.tencent.bugly.crashreport.CrashReport
import org.jetbrains.anko.startActivity

class ActDetailActivity : BaseRootActivity() {

    private lateinit var mPresenter: PromotionRequester
    private var webView: WebView? = null
    private var detailBean: ActivityDetailBean? = null

    /**
     * Only "1" makes leaving the screen open MainActivity first. The default "2" just finishes.
     * initData overwrites this value when the extra is present.
     */
    private var fromFlag = "2"
    /**
     * "0" means no id was supplied. initData then replaces it with actType.
     */
    private var actId = "0"
    /**
     * Selects the "6" or "7" branch when loading and when ordering. Any other value skips both, so
     * nothing is loaded and taps do nothing.
     */
    private var actType = "6"

    /**
     * Recreated on every load. The bridge treats a non-null getLoginBean() as logged in.
     */
    private var session: MarketHelper? = null

    override fun isToolbarEnabled(): Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_two_twelve_layout

    override fun initViews() {
        mPresenter = PromotionRequester(this)
        loadActivityDetail()

        // The back icon and the hardware back key follow the same fromFlag rule.
        findViewById<ImageView>(WineMarketViewIds.icon_back).setOnClickListener {
            if ("1" == fromFlag) {
                startActivity<MainActivity>()
            }
            finish()
        }
    }

    /**
     * Hides the error view and repeats the same request for the same actId and actType.
     */
    override fun onRetry() {
        super.onRetry()
        emptyView.visibility = View.GONE
        loadActivityDetail()
    }

    private fun loadActivityDetail() {
        session = MarketHelper(this@ActDetailActivity)
        // Both branches handle results the same way and differ only in the requester call. On
        // success the detail_img path is appended to the fixed host and shown as image HTML. On
        // failure the message is toasted and the empty view is shown in style 2002.
        when (actType) {
            "6" -> {
                showLoading()
                mPresenter.loadActivityDetail(actId, { data: ActivityDetailBean? ->
                    dismissLoading()
                    emptyView.visibility = View.GONE
                    detailBean = data
                    WebViewUtils.loadImageHtml(webView, "https://app.shop.example" + data?.detail_img)
                }, { msg: String ->
                    dismissLoading()
                    ToastUtils.showToast(this, msg)
                    emptyView.visibility = View.VISIBLE
                    emptyView.setEmptyShowStyle(2002, msg)
                })
            }
            "7" -> {
                showLoading()
                mPresenter.refreshFirstOrder(actId, { data: ActivityDetailBean? ->
                    dismissLoading()
                    emptyView.visibility = View.GONE
                    detailBean = data
                    WebViewUtils.loadImageHtml(webView, "https://app.shop.example" + data?.detail_img)
                }, { msg: String ->
                    dismissLoading()
                    ToastUtils.showToast(this, msg)
                    emptyView.visibility = View.VISIBLE
                    emptyView.setEmptyShowStyle(2002, msg)
                })
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(webView: WebView?) {
        // If WebView creation failed in initData, the page has no settings, bridge or click
        // injection.
        if (webView == null) return
        webView.settings.javaScriptEnabled = true
        webView.settings.useWideViewPort = true//适配分辨率
        webView.settings.loadWithOverviewMode = true
        webView.settings.apply {
            setSupportZoom(true)
            displayZoomControls = false
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            allowFileAccess = true
            allowFileAccess = true
            allowUniversalAccessFromFileURLs = true
        }
        // Captured by the bridge object, so every tap shares it. A tap within 600 ms of the last
        // recorded attempt is ignored. For example, with an attempt at t=1000, a tap at 1400 (gap
        // 400) returns early, while a tap at 1700 (gap 700) goes through.
        var mLastClickTime: Long = 0
        // Registered as "jsCallJavaObj", the name the injected script calls. Only the
        // @JavascriptInterface method is reachable from the page. JsBridge is an empty interface
        // that gives the object a named type.
        webView.addJavascriptInterface(object : JsBridge {
            @JavascriptInterface
            fun showBigImg(url: String) {
                val currentClickTime = System.currentTimeMillis()
                if (currentClickTime - mLastClickTime < 600) {
                    return
                }
                // Status 1 means the offer is open. Any other status, or a detail that has not
                // loaded yet, only toasts detailBean's msg.
                if (detailBean?.status == 1) {
                    when (actType) {
                        "6" -> {
                            if (session?.getLoginBean() != null) {

                                // Only type "6" applies the new-user restriction.
                                if (isNewUserOnlyBlocked()) {
                                    showNotNewUserDialog()
                                    return
                                }
                                SubmitOrderActivity.start(this@ActDetailActivity, detailBean?.activity_id.orEmpty(), detailBean?.activity_type.orEmpty())
                            } else {
                                startActivity(Intent(this@ActDetailActivity, LoginChooseActivity::class.java))
                            }
                        }
                        "7" -> {
                            if (session?.getLoginBean() != null) {
                                // Type "7" also forwards the activity's tip to its order screen.
                                OneToFourSubmitOrderActivity.start(this@ActDetailActivity, detailBean?.activity_id.orEmpty(), detailBean?.activity_type.orEmpty(), detailBean?.tip.orEmpty())
                            } else {
                                startActivity(Intent(this@ActDetailActivity, LoginChooseActivity::class.java))
                            }
                        }
                    }
                    // Debounce only applies after an order or login attempt
                    mLastClickTime = System.currentTimeMillis()
                } else {
                    ToastUtils.showToast(this@ActDetailActivity, detailBean?.msg)
                }
            }
        }, "jsCallJavaObj")

        webView.webViewClient = object : WebViewClient() {
            // Handlers are attached after every finished load, because the script binds only to
            // img elements present at that moment.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                injectImageClickHandler()
            }
        }
    }

    private fun injectImageClickHandler() {
        // Sets each image's onclick to pass its src to showBigImg. The body of showBigImg never
        // reads that url.
        webView?.loadUrl(
            "javascript:(function(){" +
                    "var imgs=document.getElementsByTagName(\"img\");" +
                    "for(var i=0;i<imgs.length;i++){" +
                    "imgs[i].onclick=function(){" +
                    "window.jsCallJavaObj.showBigImg(this.src);" +
                    "}" +
                    "}" +
                    "})()"
        )
    }

    /**
     * Returns true only when the activity is limited to new users and the app-level login bean has
     * new_user explicitly false. A null flag or a missing login bean does not block. Login itself
     * is checked through session, not appContext.
     */
    private fun isNewUserOnlyBlocked(): Boolean {
        if (detailBean?.limit_new_user == true) {
            val b = appContext?.loginBean?.new_user == false
            return b
        }
        return false
    }

    private fun showNotNewUserDialog() {
        RecallDialog.show(this, " 不是新用户，无法享受新用户优惠", "", "确认", "", ConfirmDismissListener())
    }

    /**
     * Both buttons only dismiss, so the user stays on this page.
     */
    private class ConfirmDismissListener : RecallDialog.RecallListener {
        override fun onCancel(dialog: RecallDialog) {
            dialog.dismiss()
        }

        override fun onConfirm(dialog: RecallDialog) {
            dialog.dismiss()
        }
    }

    override fun isStatusBarEnabled(): Boolean = false

    override fun onDestroy() {
        // Clears the static reference only if it still points to this instance, so destroying an
        // older instance doesn't wipe out a newer one.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    override fun initData() {
        // Set before the WebView is built, so getActivity() returns this screen from then until it
        // is destroyed.
        instance = this
        if (intent.hasExtra("fromFlag")) {
            fromFlag = intent.getStringExtra("fromFlag")
        }
        if (intent.hasExtra("act_type")) {
            actType = intent.getStringExtra("act_type")
        }
        if (intent.hasExtra("actId")) {
            actId = intent.getStringExtra("actId") ?: "0"
        }
        // With no actId extra, actType becomes the id. For example, act_type "7" alone gives actId
        // "7".
        if ("0" == actId) {
            actId = actType
        }
        // WebView construction can throw. The exception is reported through CrashReport and the
        // screen continues without a WebView.
        try {
            webView = WebView(this)
            findViewById<FrameLayout>(WineMarketViewIds.root_container).addView(webView)
            setupWebView(webView)
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReport.postCatchedException(Throwable("双十二活动：${e.message} "))
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Applies the same MainActivity rule as the back icon before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("1" == fromFlag) {
                startActivity<MainActivity>()
            }
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    private interface JsBridge

    companion object Launcher {

        /**
         * Holds whichever instance most recently ran initData.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: ActDetailActivity? = null

        fun getActivity() = instance

        /**
         * Writes the three extras under exactly the keys that initData reads.
         */
        fun start(
            context: Context, actId: String, fromFlag: String, actType: String
        ) {
            val starter = Intent(context, ActDetailActivity::class.java)
            starter.putExtra("actId", actId)
            starter.putExtra("fromFlag", fromFlag)
            starter.putExtra("act_type", actType)
            context.startActivity(starter)
        }
    }

}
