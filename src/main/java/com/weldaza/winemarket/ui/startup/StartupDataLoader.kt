/*
 * Runs the startup screen's network requests for version, configuration, home entry settings and
 * cart count. Each request is subscribed on the IO scheduler, and its result is delivered to
 * caller callbacks on the main thread. Each subscription is bound through AutoDispose to the
 * context's lifecycle, so the context must be a LifecycleOwner, and results stop arriving once it
 * reaches ON_DESTROY. Wrapped responses are reduced to their data field before delivery, except
 * home settings, which arrive as emitted. Only fetchConfig and fetchHomeSettings report failures;
 * the others end silently on error.
 */
package com.weldaza.winemarket.ui.startup

import android.content.Context
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.weldaza.winemarket.api.CartApi
import com.weldaza.winemarket.api.DiscoverApi
import com.weldaza.winemarket.api.VersionApi
import com.weldaza.winemarket.bean.ConfigBean
import com.weldaza.winemarket.bean.HomeShowSettingData
import com.weldaza.winemarket.bean.UserCartNum
import com.weldaza.winemarket.bean.VersionBean
import com.weldaza.winemarket.error.NetworkErrorHandler
import com.weldaza.winemarket.error.RetrofitFactory
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 启动页数据加载器
 * 负责加载版本信息、配置信息等数据
 */
class StartupDataLoader(private val context: Context) {

    /**
     * Requests the version info and hands its data field to onSuccess on the main thread. A failed
     * request calls nothing, so the caller gets no callback at all.
     */
    fun fetchVersion(onSuccess: (VersionBean?) -> Unit) {
        RetrofitFactory.instance.createService(VersionApi::class.java)
            .version
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        context as LifecycleOwner,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            )
            .subscribe({ response ->
                onSuccess(response?.data)
            }, object : NetworkErrorHandler<Throwable>() {
                // This empty handler consumes the error, and no callback or retry follows.
                override fun onError(code: Int, message: String?) {}
            })
    }

    /**
     * Loads the app configuration. Unlike fetchVersion, network errors reach the caller through
     * onFailure, and a successful response without data gives onSuccess null.
     */
    fun fetchConfig(onSuccess: (ConfigBean?) -> Unit, onFailure: () -> Unit) {
        RetrofitFactory.instance.createService(DiscoverApi::class.java)
            .getConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        context as LifecycleOwner,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            )
            .subscribe({ response ->
                onSuccess(response?.data)
            }, object : NetworkErrorHandler<Throwable>() {
                // The code and message are discarded; only the fact of failure is passed on.
                override fun onError(code: Int, message: String?) {
                    onFailure()
                }
            })
    }

    /**
     * Makes the same request as fetchVersion, with the same scheduling and silent error handling;
     * only the method name differs.
     */
    fun fetchLatestVersion(onSuccess: (VersionBean?) -> Unit) {
        RetrofitFactory.instance.createService(VersionApi::class.java)
            .version
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        context as LifecycleOwner,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            )
            .subscribe({ response ->
                onSuccess(response?.data)
            }, object : NetworkErrorHandler<Throwable>() {
                override fun onError(code: Int, message: String?) {}
            })
    }

    /**
     * The inletSetting stream emits HomeShowSettingData directly, so the value goes to onSuccess
     * without any data field being unwrapped.
     */
    fun fetchHomeSettings(onSuccess: (HomeShowSettingData?) -> Unit, onFailure: () -> Unit) {
        RetrofitFactory.instance.createService(VersionApi::class.java)
            .inletSetting
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        context as LifecycleOwner,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            )
            .subscribe({ data ->
                onSuccess(data)
            }, object : NetworkErrorHandler<Throwable>() {
                override fun onError(code: Int, message: String?) {
                    // Logs the error message before reporting failure. Adding "" always gives a
                    // non-null string, so a null message is printed as the text "null".
                    Log.e("----sss", message + "")
                    onFailure()
                }
            })
    }

    /**
     * Fetches the user's cart count. As with fetchVersion, failures are dropped and onSuccess is
     * not called.
     */
    fun fetchCartNum(onSuccess: (UserCartNum?) -> Unit) {
        RetrofitFactory.instance.createService(CartApi::class.java)
            .cartNum
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        context as LifecycleOwner,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            )
            .subscribe({ response ->
                onSuccess(response?.data)
            }, object : NetworkErrorHandler<Throwable>() {
                override fun onError(code: Int, message: String?) {}
            })
    }

    /**
     * Identical to fetchVersion and fetchLatestVersion, with the same version endpoint, scheduling
     * and lifecycle binding.
     */
    fun fetchUpdateVersion(onSuccess: (VersionBean?) -> Unit) {
        RetrofitFactory.instance.createService(VersionApi::class.java)
            .version
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        context as LifecycleOwner,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            )
            .subscribe({ response ->
                onSuccess(response?.data)
            }, object : NetworkErrorHandler<Throwable>() {
                // Errors here also end silently, with no callback to the caller.
                override fun onError(code: Int, message: String?) {}
            })
    }
}
