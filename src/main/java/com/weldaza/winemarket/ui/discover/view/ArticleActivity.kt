/*
 * Loads one article using the Long "id" intent extra, shows its title, and renders its HTML body
 * in a WebView after removing anchor tags. The activity is itself the RxJava Observer for the
 * detail request: onNext fills the view and the articleTitle and articleId fields, and onError
 * shows the error. The share button needs a non-null loginBean. It fetches default share images,
 * then opens ShareBottomDialog, whose callbacks either start QRCodeActivity or send a share built
 * from those two fields, so a share made before onNext uses their defaults.
 */
package com.weldaza.winemarket.ui.discover.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.weldaza.winemarket.R
import com.weldaza.winemarket.api.DiscoverApi
import com.weldaza.winemarket.api2.ApiUploader
import com.weldaza.winemarket.click.clickWithTrigger
import com.weldaza.winemarket.click.showError
import com.weldaza.winemarket.click.unwrapData
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.common.view.AbstractActivity
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.dialog.ShareBottomDialog
import com.weldaza.winemarket.ui.discover.model.Article
import com.weldaza.winemarket.ui.login.LoginChooseActivity
import com.weldaza.winemarket.ui.share.activity.QRCodeActivity
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.ShareHelper

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_rightext.*

class ArticleActivity : AbstractActivity(), StartupComponent, Observer<Article> {

    @Inject
    lateinit var schedulerProvider: SchedulerProvider
    @Inject
    lateinit var miscRepository: ApiUploader

    @Inject
    lateinit var discoverService: DiscoverApi

    // Stays "0" until onNext succeeds, so a share sent before that, or after a failed load, builds
    // its URL with this value.
    private var articleId: String = "0"

    private var articleTitle: String=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_rightext)
        // Limits the title to about six ems and ends longer titles with an ellipsis.
        tv_title.maxEms = 6
        tv_title.ellipsize = TextUtils.TruncateAt.END

        LoadingDialog.show(this)
        // A missing extra gives 0L, which is still sent as the id. The call runs on the io
        // scheduler and reaches this activity's Observer callbacks on the main thread.
        discoverService.getArticleDetail(intent.getLongExtra("id", 0L))
                .unwrapData()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(this)

        iv_back.clickWithTrigger {
            finish()
        }

        iv_share.clickWithTrigger {
            // Sharing is allowed only when loginBean is non-null, because the share URL uses its
            // invite_code; otherwise a toast is shown and the login chooser opens.
            if (appContext?.loginBean != null) {
                LoadingDialog.show(this)
                miscRepository.getShareDefaultImages(1)
                        .unwrapData()
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.mainThread())
                        .subscribe(
                            Consumer {
                                LoadingDialog.dismiss(this)
                                ShareBottomDialog.showFromActivity(this, it, object : ShareBottomDialog.ShareListener {

                                    override fun onImageClick(dialog: ShareBottomDialog, index: Int) {
                                        dialog.dismissAllowingStateLoss()

                                        var intent = Intent(this@ArticleActivity, QRCodeActivity::class.java)
                                        // The dialog's zero-based image index becomes a one-based
                                        // type, so the first image (index 0) opens QRCodeActivity
                                        // with type 1.
                                        intent.putExtra("type", index + 1)
                                        startActivity(intent)
                                    }

                                    override fun shareToFriend(dialog: ShareBottomDialog) {
                                        dialog.dismissAllowingStateLoss()

                                        // Both share callbacks send the same title and URL and
                                        // differ only in the scene set before send().
                                        ShareHelper.Builder(this@ArticleActivity).apply {
                                            setFriendScene()
                                            setTitle(articleTitle)
                                            // The URL combines the logged-in invite_code with the
                                            // id stored by onNext.
                                            setUrl(AppUtils.buildArticleUrl(appContext?.loginBean?.invite_code, articleId))
                                            send()
                                        }
                                    }

                                    override fun shareToTimeline(dialog: ShareBottomDialog) {
                                        dialog.dismissAllowingStateLoss()

                                        ShareHelper.Builder(this@ArticleActivity).apply {
                                            setTimelineScene()
                                            setTitle(articleTitle)
                                            setUrl(AppUtils.buildArticleUrl(appContext?.loginBean?.invite_code, articleId))
                                            send()
                                        }
                                    }

                                })
                            },
                            Consumer {
                                LoadingDialog.dismiss(this)
                                showError(it)
                            }
                        )
            } else {
                showLoginRequired()
            }
        }
    }

    override fun onSubscribe(d: Disposable) {
        addDisposable(d)
    }

    override fun onNext(article: Article) {
        LoadingDialog.dismiss(this)
        tv_title.text = article.title
        articleTitle = article.title?:""
        articleId = article.id.toString()
        // Null content becomes an empty page rather than being skipped, because the empty string
        // passes loadContent's null check.
        loadContent(article.content?:"")
    }

    override fun onError(e: Throwable) {
        LoadingDialog.dismiss(this)
        showError(e)
    }

    override fun onComplete() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadContent(htmlStr: String?) {
        var htmlStr = htmlStr
        // Only a direct null argument returns here, and the WebView is left untouched.
        if (htmlStr == null) {
            return
        }

        // Strip links so the article cannot navigate away
        htmlStr = htmlStr.replace("<[aA].*?>".toRegex(), "");
        // Removes closing tags, so link text stays as plain text; for example, <a
        // href="x">More</a> becomes More.
        htmlStr = htmlStr.replace("</[aA]>".toRegex(), "");
        // The body is wrapped by wrapHtml and loaded with a fixed base URL, against which relative
        // resource paths resolve.
        webview.loadDataWithBaseURL("http://app.example", wrapHtml(htmlStr), "text/html", "UTF-8", null)
        val settings = webview?.settings
        settings?.javaScriptEnabled = true
        settings?.domStorageEnabled = true
        webview.setWebViewClient(ArticleWebViewClient())
    }

    private fun showLoginRequired() {
        val tip = getString(R.string.no_login)
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show()
        LoginChooseActivity.start(this)
    }

    // Wraps the body in a page whose viewport matches the device width with zoom disabled, and
    // caps images at the view's width while keeping their aspect ratio.
    private fun wrapHtml(htmlStr: String): String = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>" + htmlStr + "</body></html>"

    ////////// webview client

    class ArticleWebViewClient : WebViewClient() {

        /**
         * Returning true keeps every key event away from the WebView, so the page receives no key
         * input.
         */
        override fun shouldOverrideKeyEvent(view: WebView, event: KeyEvent): Boolean {
            return true
        }

        /**
         * Returning false lets the WebView load any requested URL itself instead of handing it to
         * another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            return false
        }
    }
}
