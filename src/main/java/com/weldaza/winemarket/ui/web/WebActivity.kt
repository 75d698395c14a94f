/*
 * Shows either a remote page or a single post's HTML inside one WebView, chosen from the intent
 * extras. onCreate calls initData and then setupContent, and that order matters: initData reads
 * "url", "id", "info_type" and "canback" and assigns the view models that setupContent uses. A
 * non-empty url is loaded directly, with a JavaScript bridge that starts the KF5 customer-service
 * login. Otherwise a non-zero post id is fetched through MineViewModel. The posts observer renders
 * the returned content with its anchor tags stripped.
 */
package com.weldaza.winemarket.ui.web

import android.annotation.SuppressLint
import javax.inject.Inject
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.weldaza.winemarket.R
import com.weldaza.winemarket.bean.KeFuIdBean
import com.weldaza.winemarket.bean.PostsBean
import com.weldaza.winemarket.click.showError
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.model.viewmodel.MineViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.mine.viewmodel.KeFuLoginViewModel
import com.weldaza.winemarket.ui.login.LoginChooseActivity
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.NavigationBarHelper
import com.kf5.sdk.im.ui.KF5ChatActivity
import kotlinx.android.synthetic.main.activity_web.*
import org.jetbrains.anko.startActivity

class WebActivity : AbstractTitleActivity(), StartupComponent {

    /**
     * Both view models in initData are obtained through this factory, so it must be set before
     * onCreate runs initData.
     */
    @JvmField
    @Inject var viewModelFactory: ViewModelProvider.Factory? = null
    private lateinit var mineViewModel: MineViewModel

    private var url: String? = null
    /**
     * Taken from the "id" extra; 0 means there is no post to fetch.
     */
    var postId: Int = 0
        private set
    /**
     * Taken from "info_type": 0 fetches with getPosts and renders with AppUtils.loadHtmlAlt, any
     * other value uses getPostsGame and AppUtils.loadHtml.
     */
    private var infoType = 0
    private var kefuViewModel: KeFuLoginViewModel? = null
    /**
     * Taken from "canback" (default true); when false, dispatchKeyEvent swallows the back key.
     */
    private var canBack = true

    companion object {
        /**
         * Only "id" is passed, so url stays null and infoType 0, which sends the screen down the
         * getPosts path.
         */
        fun start(context: Context, id: Int) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun setupContent() {
        // A url takes precedence, so postId is ignored whenever "url" is non-empty.
        if (url.isNullOrEmpty()) {
            when (postId) {
                // No url and id 0 loads nothing and leaves the WebView blank.
                0 -> {
                }
                else -> {
                    LoadingDialog.show(this)
                    when (infoType) {
                        0 -> {
                            mineViewModel.getPosts(postId)
                        }
                        else -> {
                            mineViewModel.getPostsGame(postId)
                        }
                    }
                }
            }
        } else {
            webview.settings.run {
                domStorageEnabled = true
                //支持js
                javaScriptEnabled = true
                blockNetworkImage = false
                //自动打开窗口
                javaScriptCanOpenWindowsAutomatically = true
                loadsImagesAutomatically = true
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }

            // Page scripts reach this object as the global "android", for example
            // android.openKeFu().
            webview.addJavascriptInterface(object : KeFuBridge {
                @JavascriptInterface
                override fun openKeFu() {
                    // For a logged-in user, loginKf5 runs with member_id, or "0" if that is null;
                    // kefuIdLiveData, observed in initData, then opens KF5ChatActivity. Without a
                    // login, a toast is shown and the login chooser opens.
                    if (appContext?.loginBean != null) {
                        val id = appContext?.loginBean?.member_id ?: "0"
                        kefuViewModel?.loginKf5(this@WebActivity, id)
                    } else {
                        val toast = Toast.makeText(
                            this@WebActivity,
                            getString(R.string.no_login), Toast.LENGTH_SHORT
                        )
                        toast.show()

                        LoginChooseActivity.start(this@WebActivity)
                    }
                }
            }, "android")
            // Links then load inside this WebView instead of being handed to another app.
            webview.webViewClient = WebPageClient()
            webview.loadUrl(url)
        }
        // Registered in both branches, but only the post branch requests data. A null data renders
        // an empty PostsBean, which renderPost skips because its content is empty.
        mineViewModel.posts.observe(this, Observer<DisplayView<PostsBean>> {
            LoadingDialog.dismiss(this)
            if (it.success) {
                renderPost(it.data ?: PostsBean())
                this.title = it.data?.post_title
            } else {
                it.error?.let { error -> showError(error) }
            }
        })
    }

    private fun initData() {
        kefuViewModel = ViewModelProviders.of(this, viewModelFactory).get(KeFuLoginViewModel::class.java)
        kefuViewModel?.kefuIdLiveData?.observe(this, Observer<DisplayView<KeFuIdBean>> {
            if (it.success) {
                startActivity<KF5ChatActivity>()
            } else {
                it.error?.let { error -> showError(error, false) }
            }
        })
        // 0 is a fully transparent colour, so the window background shows through until content
        // paints.
        webview.setBackgroundColor(0)
        NavigationBarHelper(this).attach()
        // Assigns the lateinit mineViewModel, which setupContent reads; calling setupContent first
        // would throw.
        mineViewModel = ViewModelProviders.of(this, viewModelFactory).get(MineViewModel::class.java)
        // An optional "title" extra sets the title; a loaded post's post_title replaces it later.
        intent.getStringExtra("title")?.also { title = it }
        url = intent?.extras?.getString("url")
        postId = intent?.extras?.getInt("id", 0) ?: 0
        infoType = intent?.extras?.getInt("info_type", 0) ?: 0
        canBack = intent.getBooleanExtra("canback", true)
    }

    private class WebPageClient : WebViewClient() {
        /**
         * Loading the url here and returning true keeps every navigation inside this view.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }

    private interface KeFuBridge {
        @JavascriptInterface
        fun openKeFu()
    }

    private fun renderPost(bean: PostsBean) {
        if (!bean.post_content.isNullOrEmpty()) {
            // The non-greedy opening pattern stops at the first '>', so <a href="x">Shop</a>
            // becomes plain Shop: the link text stays and the links are removed.
            val start = "<[aA].*?>".toRegex()
            val end = "</[aA]>".toRegex()
            val temp1 = bean.post_content!!.replace(start, "")
            val temp = temp1.replace(end, "")

            // Both loaders get the same head: a device-width viewport, plus images capped at 100%
            // width so they fit the screen.
            when (infoType) {
                0 -> {
                    AppUtils.loadHtmlAlt(
                        webview,
                        "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                                "<style>img{max-width: 100%; width:auto; height:auto;}</style></head>",
                        temp
                    )
                }
                else -> {
                    AppUtils.loadHtml(
                        webview,
                        "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                                "<style>img{max-width: 100%; width:auto; height:auto;}</style></head>",
                        temp
                    )
                }
            }
        }
    }

    /**
     * When canBack is true, the activity finishes and false is returned. Otherwise true consumes
     * the back key and nothing happens. Other keys go through normal dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return if (event?.keyCode == KeyEvent.KEYCODE_BACK) {
            if (canBack) {
                finish()
                false
            } else {
                true
            }
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        initData()
        setupContent()
    }
}
