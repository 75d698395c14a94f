/*
 * Gathers helpers for the shop screens around one Context: phone dialing, clipboard and WeChat
 * hand-off, HTML display in a WebView, dialogs, location lookup, stored login and search history,
 * and calls to the seller API. Every network method builds the SellerApi service from
 * RetrofitFactory, runs the request on the io scheduler, delivers results on the main thread and
 * ends the subscription when the context's lifecycle reaches ON_DESTROY, so the context must be a
 * LifecycleOwner. Results come back through callbacks, while errors go to a callback, to the
 * context as an INetView, or nowhere, depending on the method. Location fixes are posted on the
 * default EventBus and saved through JsonUtils, and search history lives in Hawk.
 */
package com.weldaza.winemarket.ui.business

import android.Manifest
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.weldaza.winemarket.util.ToastUtils
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.weldaza.winemarket.R
import com.weldaza.winemarket.api.SellerApi
import com.weldaza.winemarket.app.MKApplicationLike
import com.weldaza.winemarket.bean.BusinessDetailBean
import com.weldaza.winemarket.bean.BusinessListBean
import com.weldaza.winemarket.bean.BusinessTypeListBean
import com.weldaza.winemarket.bean.CheckBusiness
import com.weldaza.winemarket.bean.LocationInfoBean
import com.weldaza.winemarket.bean.LoginBean
import com.weldaza.winemarket.bean.ProductDetailBean
import com.weldaza.winemarket.bean.SendOutV2
import com.weldaza.winemarket.config.Constant
import com.weldaza.winemarket.config.StorageKeys
import com.weldaza.winemarket.error.NetworkErrorHandler
import com.weldaza.winemarket.error.RetrofitFactory
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.common.view.INetView
import com.weldaza.winemarket.ui.dialog.ConfirmDialog2
import com.weldaza.winemarket.ui.dialog.RecallDialog
import com.weldaza.winemarket.util.JsonUtils
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import com.orhanobut.hawk.Hawk
import org.greenrobot.eventbus.EventBus

/**
 * The context is cast on demand to LifecycleOwner, INetView or BaseRootActivity by the methods
 * that need those roles, so a context lacking the role makes that call throw a ClassCastException.
 */
class MarketHelper(private val context: Context) {

    fun dialPhone(number: String) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in and places no call, so
            // no call permission is needed; if no app handles the intent, the catch shows the
            // error toast instead.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:$number")
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showToast(context, "数据错误")
        }
    }

    /**
     * Returns true once both clipboard writes and the WeChat launch attempt finish without an
     * exception, even when WeChat is missing and only a toast is shown; any exception returns
     * false.
     */
    fun copyToClipboard(text: String): Boolean {
        return try {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Label", text)
            clipboard.setPrimaryClip(clip)
            // This overwrites the clip just set with the same text under an empty label, then
            // tries to bring WeChat to the front so the user can paste there.
            copyAndOpenWeChat(text)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun copyAndOpenWeChat(text: String) {
        val appId = Constant.WX_APPID
        val api: IWXAPI = WXAPIFactory.createWXAPI(context, appId, false)
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        clipboard?.setPrimaryClip(ClipData.newPlainText("", text))
        // The API object is created but never registered; it is used only to check for the
        // installed app and to open it.
        if (api.isWXAppInstalled) {
            api.openWXApp()
        } else {
            ToastUtils.showToast(context, context.getString(R.string.no_wx))
        }
    }

    fun clearCache() {
        try {
            // Deletes every Hawk entry, which includes the "search_history" string kept by
            // saveSearchHistory, not only cached data.
            Hawk.deleteAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadHtml(html: String, webView: WebView?) {
        // The fixed base URL gives relative links and image paths in the fragment a host to
        // resolve against; the history URL is null, so nothing is added to back navigation.
        webView?.loadDataWithBaseURL(
            "http://app.shop.example",
            wrapHtml(html),
            "text/html",
            "UTF-8",
            null
        )
    }


    private fun wrapHtml(html: String): String {
        // The viewport meta fits the page to the device width and blocks user scaling, and the img
        // rule shrinks wide images to the screen while keeping their aspect ratio.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>" +
            html +
            "</body></html>"
    }


    fun loadCheckBusiness(
        sellerId: String,
        longitude: String,
        dimension: String,
        callback: (CheckBusiness?) -> Unit
    ) {
        // Errors from this endpoint reach the callback as null, so a null argument can mean a
        // failed request as well as a response without data.
        RetrofitFactory.instance.createService(SellerApi::class.java)
            .checkDelivery(sellerId, longitude, dimension)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                Consumer { response -> callback(response?.data) },
                object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, errMsg: String?) {
                        // An error from this endpoint reaches the callback as a null result.
                        callback(null)
                    }
                }
            )
    }

    fun loadBusinessDetail(
        sellerId: String,
        longitude: String,
        dimension: String,
        callback: (BusinessDetailBean?) -> Unit
    ) {
        // The location goes to getSellerDetail as dimension then longitude, the reverse of the
        // order used for checkDelivery above. Errors are shown only when the context is an
        // INetView, and the callback is not called at all on failure.
        RetrofitFactory.instance.createService(SellerApi::class.java)
            .getSellerDetail(sellerId, dimension, longitude)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                Consumer { response -> callback(response?.data) },
                object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, errMsg: String?) {
                        if (context is INetView) {
                            context.onText(errMsg)
                        }
                    }
                }
            )
    }

    fun loadBusinessList(
        longitude: String,
        dimension: String,
        sellerId: String,
        pageIndex: Int,
        sellerTypeId: String,
        callback: (BusinessListBean?) -> Unit,
        onError: (String?) -> Unit
    ) {
        // The page size is fixed by Constant.pageSize, and pageIndex selects which page the server
        // returns. A null error message reaches onError as an empty string.
        RetrofitFactory.instance.createService(SellerApi::class.java)
            .getSellerList(
                longitude,
                dimension,
                sellerId,
                Constant.pageSize,
                pageIndex,
                sellerTypeId
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                Consumer { response -> callback(response?.data) },
                object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, errMsg: String?) {
                        onError.invoke(errMsg ?: "")
                    }
                }
            )
    }


    fun loadMessage(
        orderNumber: String,
        sellerId: String,
        callback: (String?) -> Unit
    ) {
        // Sends the order number and seller id to getRedPacket and returns only the response's msg
        // text, not its data. The error branch casts the context to INetView without a check.
        RetrofitFactory.instance.createService(SellerApi::class.java)
            .getRedPacket(orderNumber, sellerId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                Consumer { response -> callback(response?.msg) },
                object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, errMsg: String?) {
                        (context as INetView).onText(errMsg)
                    }
                }
            )
    }


    @SuppressLint("SetJavaScriptEnabled", "ObsoleteSdkInt")
    fun configureWebView(webView: WebView?) {
        webView?.let {
            // These three names are the objects some older Android WebView versions expose to page
            // JavaScript on their own, so removing them keeps pages from reaching them.
            it.removeJavascriptInterface("searchBoxJavaBridge_")
            it.removeJavascriptInterface("accessibility")
            it.removeJavascriptInterface("accessibilityTraversal")
            // With JavaScript off, the HTML from loadHtml renders as static markup only.
            it.settings.javaScriptEnabled = false
            it.settings.setSupportZoom(false)
            it.settings.savePassword = false
            it.settings.setAllowFileAccess(false)
            it.settings.builtInZoomControls = true
            it.settings.useWideViewPort = true
            it.settings.loadWithOverviewMode = true
            it.settings.defaultTextEncodingName = "utf-8"
            // TEXT_AUTOSIZING is only available from KitKat onward, so older devices fall back to
            // SINGLE_COLUMN layout.
            it.settings.layoutAlgorithm = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            } else {
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            }
        }
    }

    fun loadSendOut(
        greetingId: Long,
        countyCode: String,
        zipCode: String,
        orderCode: String,
        onSuccess: (SendOutV2?) -> Unit,
        onError: (String?) -> Unit
    ) {
        // Sends the four values to applySendOutStorage. The overload with named order fields
        // forwards here through named onSuccess and onError arguments and turns a null error
        // message into an empty string.
        RetrofitFactory.instance.createService(SellerApi::class.java)
            .applySendOutStorage(greetingId, countyCode, zipCode, orderCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                Consumer { response -> onSuccess(response?.data) },
                object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, errMsg: String?) {
                        onError.invoke(errMsg ?: "")
                    }
                }
            )
    }


    fun hasLocationPermission(): Boolean {
        // Returns true only when all three location permissions are granted, and false if any one
        // is missing.
        return PermissionUtils.hasSelfPermissions(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
        )
    }

    /**
     * Shows the rationale for a PermissionsDispatcher request. Confirming resumes the pending
     * request through proceed, and cancelling ends it through cancel. In both cases the dialog is
     * closed first with state loss allowed, so it can close even after the activity has saved its
     * state.
     */
    fun showAlert(message: CharSequence, callback: PermissionRequest) {
        ConfirmDialog2.showDialog(
            context as BaseRootActivity,
            message,
            null,
            "知道了",
            null,
            object : ConfirmDialog2.ConfirmListener {
                override fun onConfirm(dialog: ConfirmDialog2) {
                    dialog.dismissAllowingStateLoss()
                    callback.proceed()
                }

                override fun onCancel(dialog: ConfirmDialog2) {
                    dialog.dismissAllowingStateLoss()
                    callback.cancel()
                }
            }
        )
    }


    /**
     * Shows message (such as a shop's delivery tip) with a single "知道了" button that closes it.
     */
    fun showAlert(message: CharSequence, activity: AppCompatActivity) {
        ConfirmDialog2.showDialog(activity, message, null, "知道了", null, object : ConfirmDialog2.ConfirmListener {
            override fun onConfirm(dialog: ConfirmDialog2) {
                dialog.dismissAllowingStateLoss()
            }

            override fun onCancel(dialog: ConfirmDialog2) {
                dialog.dismissAllowingStateLoss()
            }
        })
    }

    /**
     * Both buttons only close the dialog; the empty string is passed as the cancel button text.
     */
    fun showConfirmDialog(message: String, activity: AppCompatActivity) {
        RecallDialog.show(activity, message, "提示", "确定", "", object : RecallDialog.RecallListener {
            override fun onCancel(dialog: RecallDialog) {
                dialog.dismiss()
            }

            override fun onConfirm(dialog: RecallDialog) {
                dialog.dismiss()
            }
        })
    }


    /** The call form with named order fields; same request as the loadSendOut above. */
    @JvmName("loadSendOutFor")
    fun loadSendOut(
        orderId: Long,
        fullAddress: String,
        tel: String,
        receiverStr: String,
        consumer: (SendOutV2?) -> Unit,
        errorConsumer: (String) -> Unit
    ) = loadSendOut(orderId, fullAddress, tel, receiverStr, onSuccess = consumer, onError = { errorConsumer(it ?: "") })

    /** The call form with named order fields; same request as the submitSendOut below. */
    @JvmName("submitSendOutFor")
    fun submitSendOut(
        orderId: Long,
        fullAddress: String,
        tel: String,
        receiverStr: String,
        consumer: (SendOutV2?) -> Unit,
        errorConsumer: (String) -> Unit
    ) = submitSendOut(orderId, fullAddress, tel, receiverStr, onSuccess = consumer, onError = { errorConsumer(it ?: "") })

    fun submitSendOut(
        greetingId: Long,
        countyCode: String,
        zipCode: String,
        orderCode: String,
        onSuccess: (SendOutV2?) -> Unit,
        onError: (String?) -> Unit
    ) {
        // Same flow and arguments as loadSendOut, but it calls applySendOutOrder instead of
        // applySendOutStorage.
        RetrofitFactory.instance.createService(SellerApi::class.java)
            .applySendOutOrder(greetingId, countyCode, zipCode, orderCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                Consumer { response -> onSuccess(response?.data) },
                object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, errMsg: String?) {
                        onError.invoke(errMsg ?: "")
                    }
                }
            )
    }


    fun loadTextResult(
        sellerId: String,
        callback: (String?) -> Unit
    ) {
        // Sends the seller id to deleteCollectedSeller and hands back only the response's msg. On
        // error the text goes to the context only when it is an INetView.
        RetrofitFactory.instance.createService(SellerApi::class.java)
            .deleteCollectedSeller(sellerId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                Consumer { response -> callback(response?.msg) },
                object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, errMsg: String?) {
                        if (context is INetView) {
                            context.onText(errMsg)
                        }
                    }
                }
            )
    }


    fun startLocation() {
        // The client is built on the application instance rather than the helper's context.
        // isOnceLocation asks for a single fix, and high-accuracy mode lets the SDK combine GPS
        // and network positioning.
        val client = AMapLocationClient(MKApplicationLike.getInstance())
        val option = AMapLocationClientOption()
        option.isOnceLocation = true
        option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        client.setLocationOption(option)
        client.setLocationListener(object : AMapLocationListener {
            override fun onLocationChanged(location: AMapLocation?) {
                // The raw AMapLocation is posted, when present, as well as the flattened bean.
                if (location != null) {
                    // Listeners for AMapLocation get the full SDK object, but only when the SDK
                    // delivered one.
                    EventBus.getDefault().post(location)
                }
                // A missing location becomes an empty address, coordinates 0.0/0.0, an empty city
                // and error code 0. A failed fix still carries the SDK's non-zero errorCode, so
                // subscribers should check that code before trusting the coordinates.
                val locationInfo = LocationInfoBean(
                    location?.address ?: "",
                    location?.longitude ?: 0.0,
                    location?.latitude ?: 0.0,
                    location?.city ?: "",
                    location?.errorCode ?: 0
                )
                EventBus.getDefault().post(locationInfo)
                // Saving under locationInfoKey lets later screens read the last result without
                // starting a new lookup.
                JsonUtils.save(context, StorageKeys.locationInfoKey, locationInfo)
            }
        })
        client.startLocation()
    }



    /**
     * Reads the stored LoginBean through the application instance. Any exception while loading or
     * parsing is swallowed and returns null, the same as having no stored login.
     */
    fun getLoginBean(): LoginBean? {
        try {
            return JsonUtils.load(
                MKApplicationLike.getInstance(),
                StorageKeys.loginBeanKey,
                LoginBean::class.java
            )
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * The success callback gets the response's data, which may be null. On error the message is
     * shown only when the context is an INetView.
     */
    fun loadProductDetail(goodsId: String, callback: (ProductDetailBean?) -> Unit) {
        RetrofitFactory.instance.createService(SellerApi::class.java)
            .getGoodsDetail(goodsId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                Consumer { callback(it?.data) },
                object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, errMsg: String?) {
                        if (context is INetView) {
                            context.onText(errMsg)
                        }
                    }
                }
            )
    }

    fun loadMessageByKey(sellerId: String, callback: (String?) -> Unit) {
        // Sends the seller id to addCollect and returns the response's msg. The error branch casts
        // the context to INetView without a check.
        RetrofitFactory.instance.createService(SellerApi::class.java)
            .addCollect(sellerId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                Consumer { callback(it?.msg) },
                object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, errMsg: String?) {
                        (context as INetView).onText(errMsg)
                    }
                }
            )
    }

    fun loadBusinessAction(
        orderNumber: String,
        sellerId: String,
        action: String
    ) {
        // Sends the order number, seller id and action to saveCallTelLog. Both the result and any
        // error are ignored, so callers get no confirmation.
        RetrofitFactory.instance.createService(SellerApi::class.java)
            .saveCallTelLog(orderNumber, sellerId, action)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                Consumer { },
                object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, errMsg: String?) {
                        // 忽略错误
                    }
                }
            )
    }

    /**
     * 保存搜索记录
     * @param keyword 关键字
     */
    fun saveSearchHistory(keyword: String) {
        try {
            Hawk.put("", "")
            val history: String? = Hawk.get("search_history")
            val sb = StringBuilder()
            
            // History is kept as one string of entries, each followed by "(", newest first. Worked
            // example: history "b(a(" with keyword "k" splits into ["b","a",""], size 3, with 2
            // distinct non-empty entries, so no trim is needed and "k(b(a(" is stored.
            if (history != null && history.isNotEmpty() && history.contains("(")) {
                val strs = history.split("(")
                val resultStr = strs.filter { it.isNotEmpty() }
                val resultDistinctStr = resultStr.distinct()
                val size = strs.size

                var s = history
                // Trimming starts when the split gives more than 20 pieces or more than 10
                // distinct non-empty entries. Only the first ten pieces are kept, so with 11
                // distinct entries stored, the stored string becomes the newest ten plus the new
                // keyword, eleven in all.
                if (size > 20 || resultDistinctStr.size > 10) {
                    // keep only the first ten stored entries
                    s = ""
                    for (str in strs.subList(0, 10)) {
                        s += "$str("
                    }
                }
                sb.append(keyword).append("(").append(s)
            } else {
                // With no history, or a stored value without "(", the stored value is dropped and
                // replaced by the keyword alone.
                sb.append(keyword).append("(")
            }
            
            Hawk.put("search_history", sb.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取搜索记录
     * @return 搜索记录
     */
    fun getSearchHistory(): List<String> {
        return try {
            // A missing key, or any other exception while reading and splitting, falls through to
            // the catch and returns an empty list.
            val history: String = Hawk.get("search_history")
            val strs = history.split("(")
            val resultStr = strs.filter { it.isNotEmpty() }
            // Duplicates are removed keeping the first, newest occurrence, so a keyword searched
            // twice shows once, at its most recent position.
            val resultDistinctStr = resultStr.distinct()
            resultDistinctStr
        } catch (e: Exception) {
            e.printStackTrace()
            ArrayList()
        }
    }

    /**
     * 加载商家类别
     */
    fun loadBusinessTypes(callback: (ArrayList<BusinessTypeListBean>?) -> Unit) {
        RetrofitFactory.instance.createService(SellerApi::class.java)
            .getSellerTypeList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                Consumer { response ->
                    Log.e("类别", response.toString())
                    // Passes on the list inside the response's data, or null if either level is
                    // missing. On error the callback is not called, and the message goes to the
                    // context only when it is an INetView.
                    callback(response?.data?.list)
                },
                object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, errMsg: String?) {
                        if (context is INetView) {
                            context.onText(errMsg)
                        }
                    }
                }
            )
    }
}
