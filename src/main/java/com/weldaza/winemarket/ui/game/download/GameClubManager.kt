/*
 * Polls the game club list on a fixed interval while login data is stored, and exposes the single
 * request the polling uses. Each tick of startPolling's interval reads the stored login bean and
 * calls fetchClubInfoFromApi only when that read returns non-null. fetchClubInfoFromApi requests
 * on the IO scheduler and hands the response data, or the error reason, to the caller on the main
 * thread. Both subscriptions go through the host activity's auto-dispose converter, so context
 * must be an AbstractNoNoticeActivity.
 */
package com.weldaza.winemarket.ui.game.download

import android.content.Context
import com.weldaza.winemarket.api.GameApi
import com.weldaza.winemarket.app.MKApplicationLike
import com.weldaza.winemarket.bean.GameClubBean
import com.weldaza.winemarket.bean.LoginBean
import com.weldaza.winemarket.config.StorageKeys
import com.weldaza.winemarket.error.NetworkErrorHandler
import com.weldaza.winemarket.error.RetrofitFactory
import com.weldaza.winemarket.ui.common.view.AbstractNoNoticeActivity
import com.weldaza.winemarket.util.JsonUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class GameClubManager(private val context: Context?) {

    /**
     * Reads the login bean stored under the login key through the application instance, not this
     * manager's context; any exception while reading or parsing yields null, the same result as no
     * stored login.
     */
    fun loadLoginBean(): LoginBean? {
        return try {
            JsonUtils.getObject(MKApplicationLike.getInstance(), StorageKeys.instance.loginBeanKey, LoginBean::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun startPolling(gap: Long, onSuccess: (GameClubBean?) -> Unit, onError: (msg: String) -> Unit) {
        val polling = object : Observer<Long> {
            override fun onSubscribe(d: Disposable?) {
            }

            // The tick count is unused; while no login bean can be read, each tick skips the
            // request, but the interval keeps running.
            override fun onNext(value: Long) {
                loadLoginBean()?.let {
                    fetchClubInfoFromApi(onSuccess, onError)
                }
            }

            override fun onError(e: Throwable?) {
            }

            override fun onComplete() {
            }
        }
        // A gap below 1 falls back to 5 seconds, so gap 0 polls every 5 s and gap 3 every 3 s; the
        // first tick comes after one full gap.
        Observable.interval(if (gap < 1) 5L else gap, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`((context as AbstractNoNoticeActivity).autoDisposeConverter())
            .subscribe(polling)
    }

    fun fetchClubInfoFromApi(onSuccess: (GameClubBean?) -> Unit, onError: (msg: String) -> Unit) {
        RetrofitFactory.instance.createService(GameApi::class.java).clubGameList
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`((context as AbstractNoNoticeActivity).autoDisposeConverter())
            .subscribe(
                Consumer { response -> onSuccess.invoke(response?.data) },
                object : NetworkErrorHandler<Throwable?>() {
                    // Only a non-null reason reaches the caller's onError.
                    override fun onError(code: Int, reason: String?) {
                        reason?.let(onError::invoke)
                    }
                })
    }
}
