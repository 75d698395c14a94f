/*
 * Forwards every shop detail request and UI action to one MarketHelper built from the
 * constructor's context, adding nothing of its own except turning a null HTML string into an empty
 * one. Callers get results through the callbacks, with the same values MarketHelper passes.
 */
package com.weldaza.winemarket.ui.store.presenter

import android.content.Context
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.weldaza.winemarket.bean.BusinessDetailBean
import com.weldaza.winemarket.bean.LoginBean
import com.weldaza.winemarket.ui.business.MarketHelper
import permissions.dispatcher.PermissionRequest

/**
 * Requests and actions of the shop detail screen; the work is done by MarketHelper for the same
 * context, which must be a LifecycleOwner (the requests are dropped on its ON_DESTROY).
 */
class BusinessDetailPresenter(context: Context) {

    /**
     * Created once per presenter and bound to the constructor's context for its whole life.
     */
    private val helper = MarketHelper(context)

    /**
     * The coordinates are passed on unchanged as strings.
     */
    fun loadBusinessDetail(sellerId: String, longitude: String, dimension: String, callback: (BusinessDetailBean?) -> Unit) =
        helper.loadBusinessDetail(sellerId, longitude, dimension, callback)

    fun loadMessage(redPacketId: String, sellerId: String, callback: (String?) -> Unit) =
        helper.loadMessage(redPacketId, sellerId, callback)

    /** Unfollows the shop. */
    fun loadTextResult(sellerId: String, callback: (String?) -> Unit) = helper.loadTextResult(sellerId, callback)

    /** Follows the shop. */
    fun loadMessageByKey(sellerId: String, callback: (String?) -> Unit) = helper.loadMessageByKey(sellerId, callback)

    fun getLoginUser(): LoginBean? = helper.getLoginBean()

    fun configureWebView(webView: WebView?) = helper.configureWebView(webView)

    /**
     * Null HTML is sent as an empty string.
     */
    fun loadHtml(html: String?, webView: WebView?) = helper.loadHtml(html ?: "", webView)

    fun dialPhone(number: String) = helper.dialPhone(number)

    /**
     * Returns whatever the helper reports for the copy.
     */
    fun copyToClipboard(text: String): Boolean = helper.copyToClipboard(text)

    fun showAlert(message: CharSequence, request: PermissionRequest) = helper.showAlert(message, request)

    fun showConfirmDialog(message: String, activity: AppCompatActivity) = helper.showConfirmDialog(message, activity)
}
