/*
 * Wraps the turntable promotion's network calls so a screen can fetch data or submit forms through
 * plain callbacks. Each request method gets a service from RetrofitFactory and runs the call on
 * the io scheduler. It delivers the result on the Android main thread, adapts the stream through
 * the hosting activity's autoDisposeConverter, and hands the outcome to callbacks the caller
 * supplies. The only state is the context field, which each request casts to BaseRootActivity.
 * Form submissions serialize a HashMap to JSON with Gson and post it as the request body.
 */
package com.weldaza.winemarket.ui.promotion.presenter

import android.content.Context
import com.weldaza.winemarket.api.ActivityApi
import com.weldaza.winemarket.api.CommonApi
import com.weldaza.winemarket.app.MKApplicationLike
import com.weldaza.winemarket.bean.LoginBean
import com.weldaza.winemarket.bean.MySharePersonBean
import com.weldaza.winemarket.bean.TurnTableBean
import com.weldaza.winemarket.bean.TurnTableLogBean
import com.weldaza.winemarket.bean.TurnTableResultBean
import com.weldaza.winemarket.config.StorageKeys
import com.weldaza.winemarket.error.NetworkErrorHandler
import com.weldaza.winemarket.error.RetrofitFactory
import com.weldaza.winemarket.network.response.HttpResponse
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.share.model.ShareDefaultParam
import com.weldaza.winemarket.util.JsonUtils
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The context must be a non-null BaseRootActivity whenever a request method runs. Otherwise the
 * cast inside the chain throws before subscribe is reached, so no request goes out and no callback
 * fires. Nothing is cached or deduplicated, so calling a method twice sends two requests.
 */
class TurnTableApi(private val context: Context?) {

    /**
     * Reads the stored login record from JSON storage under StorageKeys.loginBeanKey, using the
     * application instance rather than this.context, so it does not depend on the context field.
     * Any exception from reading or parsing is swallowed and yields null, so callers cannot tell a
     * failed read from whatever fromJson returns for a missing entry.
     */
    fun getLoginBean(): LoginBean? {
        var loginBean: LoginBean? = null
        try {
            loginBean = JsonUtils.fromJson(MKApplicationLike.getInstance(), StorageKeys.loginBeanKey, LoginBean::class.java)
        } catch (e: Exception) {
        }

        return loginBean
    }

    /**
     * Sends id to pushTurntableLotteryMsg as fire-and-forget. The success consumer is empty and
     * the error override ignores both code and message, so the caller learns nothing about the
     * outcome.
     */
    fun confirmLog(id: String) {

        // Order of the chain: subscribeOn puts the network call on io, and observeOn makes both
        // consumers run on the main thread so callbacks may touch views. The as step then adapts
        // the stream with the activity's converter before subscribe starts it.
        RetrofitFactory.instance
                .createService(ActivityApi::class.java)
                .pushTurntableLotteryMsg(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`((context as BaseRootActivity).autoDisposeConverter())
                .subscribe(Consumer {  }, object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, message: String?) {
                    }
                })
    }

    /**
     * Posts turntable_log_id, names, mobile and address to saveTurntable, then calls
     * completion.onComplete() on the main thread once a response arrives. The name parameter is
     * sent under the key names. The body and endpoint are the same as in submitAddress.
     */
    fun submitPrize(tableLogId: String, name: String, mobile: String, address: String, completion: Completion, onError: (msg: String) -> Unit) {
        val map = HashMap<String, Any>()
        map.put("turntable_log_id", tableLogId)
        map.put("names", name)
        map.put("mobile", mobile)
        map.put("address", address)
        // Gson turns the map into one JSON object, and HashMap key order does not matter to a JSON
        // object. The media type carries no charset, so OkHttp encodes the string as UTF-8.
        val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(map))
        RetrofitFactory.instance
                .createService(ActivityApi::class.java)
                .saveTurntable(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`((context as BaseRootActivity).autoDisposeConverter())
                .subscribe(Consumer { completion.onComplete() }, object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, message: String?) {
                        // The error code is ignored, and onError runs only when message is
                        // non-null and non-empty. A failure with a missing or empty message
                        // therefore gives the caller no callback at all. Every error handler below
                        // follows this same rule.
                        if (!message.isNullOrEmpty()) {
                            onError(message!!)
                        }
                    }
                })
    }

    /**
     * Same form as submitPrize plus turntable_id, posted to saveYxTurntable, with completion as a
     * lambda instead of the Completion interface. Example: tableLogId "12" and tableId "3" give a
     * body holding turntable_log_id "12" and turntable_id "3" beside the three contact fields.
     */
    fun submitPrizeAddress(tableLogId: String, tableId: String, name: String, mobile: String, address: String, completion: () -> Unit, onError: (msg: String) -> Unit) {
        val map = HashMap<String, Any>()
        map.put("turntable_log_id", tableLogId)
        map.put("turntable_id", tableId)
        map.put("names", name)
        map.put("mobile", mobile)
        map.put("address", address)
        val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(map))
        RetrofitFactory.instance
                .createService(ActivityApi::class.java)
                .saveYxTurntable(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`((context as BaseRootActivity).autoDisposeConverter())
                .subscribe(Consumer { completion() }, object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, message: String?) {
                        if (!message.isNullOrEmpty()) {
                            onError(message!!)
                        }
                    }
                })
    }

    /**
     * Attaches a mobile number to a turntable log via addTurntableMobile. The path argument is
     * sent under the turntable_id key, so callers must pass the turntable id in that slot.
     */
    fun bindMobile(logId: String, path: String, mobile: String, completion: () -> Unit, onError: (msg: String) -> Unit) {
        val map = HashMap<String, Any>()
        map.put("turntable_log_id", logId)
        map.put("turntable_id", path)
        map.put("mobile", mobile)
        val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(map))
        RetrofitFactory.instance
                .createService(ActivityApi::class.java)
                .addTurntableMobile(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`((context as BaseRootActivity).autoDisposeConverter())
                .subscribe(Consumer { completion() }, object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, message: String?) {
                        if (!message.isNullOrEmpty()) {
                            onError(message!!)
                        }
                    }
                })
    }

    /**
     * Fetches entries from getYxTurntableLog and passes only data.log to success. success receives
     * null when the response, its data or its log list is absent, so callers must handle null as
     * well as an empty list.
     */
    fun loadTurnTableLogs(logId: String, success: (ArrayList<TurnTableLogBean>?) -> Unit, error: (msg: String) -> Unit) {
        RetrofitFactory.instance
                .createService(ActivityApi::class.java)
                .getYxTurntableLog(logId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`((context as BaseRootActivity).autoDisposeConverter())
                .subscribe(Consumer<HttpResponse<TurnTableBean?>> { t -> success(t?.data?.log) }, object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, message: String?) {
                        if (!message.isNullOrEmpty()) {
                            error(message!!)
                        }
                    }
                })
    }

    /**
     * Same four keys, same saveTurntable endpoint and same Completion callback as submitPrize. The
     * two are separate copies, so a change to one does not reach the other.
     */
    fun submitAddress(logId: String, name: String, mobile: String, address: String, completion: Completion, onError: (msg: String) -> Unit) {
        val map = HashMap<String, Any>()
        map.put("turntable_log_id", logId)
        map.put("names", name)
        map.put("mobile", mobile)
        map.put("address", address)
        val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(map))
        RetrofitFactory.instance
                .createService(ActivityApi::class.java)
                .saveTurntable(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`((context as BaseRootActivity).autoDisposeConverter())
                .subscribe(Consumer { completion.onComplete() }, object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, message: String?) {
                        if (!message.isNullOrEmpty()) {
                            onError(message!!)
                        }
                    }
                })
    }

    /**
     * Like loadTurnTableLogs but reads getYxTurntablePrizeList. The response is still typed as
     * TurnTableBean, and only its log list reaches success.
     */
    fun loadLogsByTurnTable(logId: String, success: (ArrayList<TurnTableLogBean>?) -> Unit, error: (msg: String) -> Unit) {
        RetrofitFactory.instance
                .createService(ActivityApi::class.java)
                .getYxTurntablePrizeList(logId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`((context as BaseRootActivity).autoDisposeConverter())
                .subscribe(Consumer<HttpResponse<TurnTableBean?>> { t -> success(t?.data?.log) }, object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, message: String?) {
                        if (!message.isNullOrEmpty()) {
                            error(message!!)
                        }
                    }
                })
    }

    /**
     * Calls drawYxTurntableLottery and hands the whole data payload, a TurnTableResultBean or
     * null, to success. Each call sends a new draw request.
     */
    fun loadTurnTableResult(logId: String, success: (TurnTableResultBean?) -> Unit, error: (msg: String) -> Unit) {
        RetrofitFactory.instance
                .createService(ActivityApi::class.java)
                .drawYxTurntableLottery(logId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`((context as BaseRootActivity).autoDisposeConverter())
                .subscribe(Consumer<HttpResponse<TurnTableResultBean?>> { t -> success(t?.data) }, object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, message: String?) {
                        if (!message.isNullOrEmpty()) {
                            error(message!!)
                        }
                    }
                })
    }

    /**
     * Loads the turntable from getYxTurntable and passes the full TurnTableBean, log list
     * included, to success.
     */
    fun loadTurnTable(logId: String, success: (TurnTableBean?) -> Unit, error: (msg: String) -> Unit) {
        RetrofitFactory.instance
                .createService(ActivityApi::class.java)
                .getYxTurntable(logId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`((context as BaseRootActivity).autoDisposeConverter())
                .subscribe(Consumer<HttpResponse<TurnTableBean?>> { t -> success(t?.data) }, object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, message: String?) {
                        if (!message.isNullOrEmpty()) {
                            error(message!!)
                        }
                    }
                })
    }

    /**
     * Counterpart of loadTurnTableLogs on getTurntableLog, with the same response shape and the
     * same null handling.
     */
    fun loadWinLogs(logId: String, success: (ArrayList<TurnTableLogBean>?) -> Unit, error: (msg: String) -> Unit) {
        RetrofitFactory.instance
                .createService(ActivityApi::class.java)
                .getTurntableLog(logId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`((context as BaseRootActivity).autoDisposeConverter())
                .subscribe(Consumer<HttpResponse<TurnTableBean?>> { t -> success(t?.data?.log) }, object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, message: String?) {
                        if (!message.isNullOrEmpty()) {
                            error(message!!)
                        }
                    }
                })
    }

    /**
     * Counterpart of loadLogsByTurnTable on getTurntablePrizeList; only data.log reaches success.
     */
    fun loadUserLogs(logId: String, success: (ArrayList<TurnTableLogBean>?) -> Unit, error: (msg: String) -> Unit) {
        RetrofitFactory.instance
                .createService(ActivityApi::class.java)
                .getTurntablePrizeList(logId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`((context as BaseRootActivity).autoDisposeConverter())
                .subscribe(Consumer<HttpResponse<TurnTableBean?>> { t -> success(t?.data?.log) }, object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, message: String?) {
                        if (!message.isNullOrEmpty()) {
                            error(message!!)
                        }
                    }
                })
    }

    /**
     * Counterpart of loadTurnTableResult on drawTurntableLottery; success gets the
     * TurnTableResultBean or null.
     */
    fun loadResultDetail(logId: String, success: (TurnTableResultBean?) -> Unit, error: (msg: String) -> Unit) {
        RetrofitFactory.instance
                .createService(ActivityApi::class.java)
                .drawTurntableLottery(logId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`((context as BaseRootActivity).autoDisposeConverter())
                .subscribe(Consumer<HttpResponse<TurnTableResultBean?>> { t -> success(t?.data) }, object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, message: String?) {
                        if (!message.isNullOrEmpty()) {
                            error(message!!)
                        }
                    }
                })
    }

    /**
     * Fetches members for logId from getYxTurntableShareMembers, typed as MySharePersonBean, and
     * passes data straight through.
     */
    fun loadSharePerson(logId: String, success: (MySharePersonBean?) -> Unit, error: (msg: String) -> Unit) {
        RetrofitFactory.instance
                .createService(ActivityApi::class.java)
                .getYxTurntableShareMembers(logId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`((context as BaseRootActivity).autoDisposeConverter())
                .subscribe(Consumer<HttpResponse<MySharePersonBean?>> { t -> success(t?.data) }, object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, message: String?) {
                        if (!message.isNullOrEmpty()) {
                            error(message!!)
                        }
                    }
                })
    }

    /**
     * Counterpart of loadTurnTable on the getTurntable endpoint, taking the same logId argument
     * and returning the same TurnTableBean shape.
     */
    fun loadTurnTableByShare(logId: String, success: (TurnTableBean?) -> Unit, error: (msg: String) -> Unit) {
        RetrofitFactory.instance
                .createService(ActivityApi::class.java)
                .getTurntable(logId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`((context as BaseRootActivity).autoDisposeConverter())
                .subscribe(Consumer<HttpResponse<TurnTableBean?>> { t -> success(t?.data) }, object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, message: String?) {
                        if (!message.isNullOrEmpty()) {
                            error(message!!)
                        }
                    }
                })
    }

    /**
     * The only request that goes through CommonApi and takes no id. It always passes the fixed
     * argument 1 to getShareDefaultImages and forwards the ShareDefaultParam payload or null.
     */
    fun loadShareParam(success: (ShareDefaultParam?) -> Unit, error: (msg: String) -> Unit) {
        RetrofitFactory.instance
                .createService(CommonApi::class.java)
                .getShareDefaultImages(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`((context as BaseRootActivity).autoDisposeConverter())
                .subscribe(Consumer<HttpResponse<ShareDefaultParam?>> { t -> success(t?.data) }, object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, message: String?) {
                        if (!message.isNullOrEmpty()) {
                            error(message!!)
                        }
                    }
                })
    }

    /**
     * Single-method callback taken by submitPrize and submitAddress. The other submit methods take
     * a Kotlin lambda instead, so callers must supply whichever form each method declares.
     */
    interface Completion {
        fun onComplete()
    }
}
