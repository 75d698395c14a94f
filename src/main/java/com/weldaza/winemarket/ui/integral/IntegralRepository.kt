/*
 * Wraps the points module's server calls, stored login data and confirmation dialogs behind
 * callbacks so screens need not touch the network or dialog code directly. Each loader builds an
 * API service from RetrofitFactory, runs the call on the IO scheduler and delivers results on the
 * main thread, passing the response payload to onSuccess and a code plus non-null message to
 * onError. Every subscription is tied to the constructor context's lifecycle and dropped at
 * ON_DESTROY, so that context must be a LifecycleOwner or the cast throws before any request is
 * sent. The dialog helpers build red-highlighted spans and show a RecallDialog whose listener
 * either closes it or hands it to the caller's onSubmit. The only shared state is that context,
 * which also supplies colors, strings and toasts.
 */
package com.weldaza.winemarket.ui.integral

import android.annotation.SuppressLint
import android.content.Context
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.weldaza.winemarket.R
import com.weldaza.winemarket.WineMarketViewIds
import com.weldaza.winemarket.api.IntegralApi
import com.weldaza.winemarket.api.MineApi
import com.weldaza.winemarket.app.MKApplicationLike
import com.weldaza.winemarket.bean.BonusNoticeData
import com.weldaza.winemarket.bean.BonusNoticeListBean
import com.weldaza.winemarket.bean.ExchangeHouseIndex
import com.weldaza.winemarket.bean.IntegralExchangeDetailList
import com.weldaza.winemarket.bean.IntegralListBean
import com.weldaza.winemarket.bean.IntergralExchangeHistoryList
import com.weldaza.winemarket.bean.LoginBean
import com.weldaza.winemarket.bean.UserIntegralInfo
import com.weldaza.winemarket.config.StorageKeys
import com.weldaza.winemarket.error.NetworkErrorHandler
import com.weldaza.winemarket.error.RetrofitFactory
import com.weldaza.winemarket.ui.common.view.BaseRootActivity
import com.weldaza.winemarket.ui.dialog.RecallDialog
import com.weldaza.winemarket.ui.mine.model.Rank
import com.weldaza.winemarket.util.JsonUtils
import com.weldaza.winemarket.util.SpanTextBuilder
import com.weldaza.winemarket.util.ToastUtils
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 积分模块数据仓库
 */
class IntegralRepository(private val context: Context) {

    /**
     * 加载登录信息
     */
    fun loadLoginBean(): LoginBean? {
        // Any exception raised while reading or parsing the stored JSON is swallowed, so callers
        // see null both when no login is stored and when it cannot be read.
        return try {
            // Reads from the application instance, not the repository's context, using
            // StorageKeys.loginBeanKey as the key and LoginBean as the target type.
            JsonUtils.fromJson(
                MKApplicationLike.getInstance(),
                StorageKeys.loginBeanKey,
                LoginBean::class.java
            )
        } catch (e: Exception) {
            // Null here means no usable login data; callers must handle it rather than expect an
            // exception.
            null
        }
    }

    /**
     * 加载兑换历史
     */
    fun loadExchangeHistory(
        page: Int,
        status: Int,
        startDate: String,
        endDate: String,
        onSuccess: (IntergralExchangeHistoryList?) -> Unit,
        onError: (Int, String) -> Unit
    ) {
        // A fresh service object is created on every call; nothing is cached between requests.
        val integralApi = RetrofitFactory.instance.createService(IntegralApi::class.java)
        // The literal 10 is passed as the first argument ahead of the caller's page, status and
        // date range; the chain then moves work to IO, delivers on the main thread and disposes at
        // ON_DESTROY via the LifecycleOwner cast.
        integralApi.getIntegralExchangeHistory(10, page, status, startDate, endDate)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as androidx.lifecycle.LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                { response -> onSuccess(response.data) },
                object : NetworkErrorHandler<Throwable>() {
                    // Receives the code and message NetworkErrorHandler derives from the
                    // throwable.
                    override fun onError(code: Int, errMsg: String?) {
                        // A null message is turned into an empty string so onError always gets a
                        // non-null String.
                        onError.invoke(code, errMsg ?: "")
                    }
                }
            )
    }

    /**
     * 加载积分兑换详情
     */
    fun loadIntegralDetail(
        page: Int,
        datePickerStartTime: String,
        datePickerEndTime: String,
        onSuccess: (IntegralExchangeDetailList) -> Unit,
        onError: (Int, String) -> Unit
    ) {
        // Same request pattern as the history loader, against the detail-list endpoint.
        val integralApi = RetrofitFactory.instance.createService(IntegralApi::class.java)
        // Passes 10 first, then page and the two date-picker bounds unchanged; onSuccess receives
        // response.data, declared non-null here.
        integralApi.getIntegralExchangeDetailList(10, page, datePickerStartTime, datePickerEndTime)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as androidx.lifecycle.LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                { response -> onSuccess(response.data) },
                object : NetworkErrorHandler<Throwable>() {
                    // Error handling matches every other loader in this class.
                    override fun onError(code: Int, errMsg: String?) {
                        onError.invoke(code, errMsg ?: "")
                    }
                }
            )
    }

    /**
     * 加载积分列表
     */
    fun loadIntegralList(
        page: Int,
        onSuccess: (ArrayList<IntegralListBean>) -> Unit,
        onError: (Int, String) -> Unit
    ) {
        // Uses the sell-list endpoint; unlike the other loaders the success callback gets the
        // nested list, not the data object.
        val integralApi = RetrofitFactory.instance.createService(IntegralApi::class.java)
        // Passes the literal 20 rather than 10 ahead of the page; onSuccess is given
        // response.data.list.
        integralApi.getIntegralSellList(20, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as androidx.lifecycle.LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                { response -> onSuccess(response.data.list) },
                object : NetworkErrorHandler<Throwable>() {
                    // Same null-to-empty message conversion as above.
                    override fun onError(code: Int, errMsg: String?) {
                        onError.invoke(code, errMsg ?: "")
                    }
                }
            )
    }

    /**
     * 绑定积分兑换响应数据
     */
    @SuppressLint("SetTextI18n")
    fun bindExchangeBean(rootView: View?, response: ExchangeHouseIndex) {
        // With a null rootView nothing happens; with a root lacking either TextView, the safe call
        // skips that view only.
        rootView?.let {
            // Shows response.integral in the my-points view.
            it.findViewById<TextView>(WineMarketViewIds.tv_my_integral)?.text = response.integral
            // Shows response.get_bonus in the earned-points view.
            it.findViewById<TextView>(WineMarketViewIds.tv_get_integral)?.text = response.get_bonus
        }
    }

    /**
     * 显示兑换积分确认对话框
     */
    fun showExchangeDialog(
        item: IntegralListBean?,
        context: AppCompatActivity,
        onSubmit: (RecallDialog) -> Unit
    ) {
        // Builds the body as label text followed by a red value, three times, separated by
        // newlines.
        val spanTextBuilder = SpanTextBuilder("积分单价（万）：")
        // Colors come from this.context, the repository's context, because the parameter named
        // context shadows the property; if item is null the safe call yields null and toString()
        // renders the text null.
        spanTextBuilder.append(item?.unit_price.toString(), ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.color_red)))
        spanTextBuilder.appendText("\n受让数量：")
        spanTextBuilder.append(item?.change.toString(), ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.color_red)))
        spanTextBuilder.appendText("\n支出酒券：")
        spanTextBuilder.append(item?.wine_currency.toString(), ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.color_red)))
        // The dialog is attached to the activity parameter; cancelling closes it, while confirming
        // calls onSubmit with the still-open dialog, so the caller decides when to dismiss.
        RecallDialog.show(
            context,
            spanTextBuilder,
            "受让确认",
            "确认受让",
            "取消",
            ExchangeConfirmListener(onSubmit)
        )
    }

    /**
     * 显示提示消息对话框
     */
    fun showExchangeHistoryDialog(message: String, context: AppCompatActivity) {
        // Shows a plain message using DismissDialogListener, so either button only closes the
        // dialog.
        RecallDialog.show(
            context,
            message,
            "",
            "确认",
            "",
            DismissDialogListener()
        )
    }

    /**
     * 显示转让确认对话框
     */
    fun showAnnouncementDialog(
        price: String,
        amount: String,
        value: String,
        context: BaseRootActivity,
        onSubmit: (RecallDialog) -> Unit
    ) {
        // Labels come from string resources here instead of inline text; price and amount each get
        // a trailing newline so the next label starts a new line.
        val spanTextBuilder = SpanTextBuilder(this.context.getString(R.string.sell_price))
        // Values are inserted as given; no formatting or validation is done on price, amount or
        // value.
        spanTextBuilder.append(price + "\n", ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.color_red)))
        spanTextBuilder.appendText(this.context.getString(R.string.sell_num))
        spanTextBuilder.append(amount + "\n", ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.color_red)))
        spanTextBuilder.appendText(this.context.getString(R.string.get_winecoin))
        spanTextBuilder.append(value, ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.color_red)))
        // TransferConfirmListener behaves like the exchange one: cancel dismisses, confirm passes
        // the open dialog to onSubmit.
        RecallDialog.show(
            context,
            spanTextBuilder,
            "转让确认",
            "确认转让",
            "取消",
            TransferConfirmListener(onSubmit)
        )
    }

    /**
     * 执行转让操作
     */
    fun transferAction(
        id: String,
        amount: String,
        onSuccess: () -> Unit,
        onError: (Int, String) -> Unit
    ) {
        // Sends a transfer with the given id and amount strings as-is.
        val integralApi = RetrofitFactory.instance.createService(IntegralApi::class.java)
        // On success onSuccess runs first, then a toast shows the server message from the
        // response.
        integralApi.integralOut(id, amount)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as androidx.lifecycle.LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                { response ->
                    onSuccess()
                    // The toast uses the repository's context and response.msg, whichever text the
                    // server returned.
                    ToastUtils.showToast(this.context, response.msg)
                },
                object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, errMsg: String?) {
                        onError.invoke(code, errMsg ?: "")
                    }
                }
            )
    }

    /**
     * 执行购买积分操作
     */
    fun purchaseAction(
        id: String,
        onSuccess: () -> Unit,
        onError: (Int, String) -> Unit
    ) {
        // Purchase request follows the same order as transferAction: callback, then toast.
        val integralApi = RetrofitFactory.instance.createService(IntegralApi::class.java)
        // Only the id is sent; no amount is part of this call.
        integralApi.integralIn(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as androidx.lifecycle.LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                { response ->
                    onSuccess()
                    // Toast shown after onSuccess, with response.msg.
                    ToastUtils.showToast(this.context, response.msg)
                },
                object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, errMsg: String?) {
                        onError.invoke(code, errMsg ?: "")
                    }
                }
            )
    }

    /**
     * 加载积分公告列表
     */
    fun loadIntegralNoticeList(
        id: String,
        onSuccess: (BonusNoticeListBean) -> Unit,
        onError: (Int, String) -> Unit
    ) {
        // Calls getBonusNoticeDetail with the id and passes its data, typed BonusNoticeListBean,
        // to onSuccess.
        val integralApi = RetrofitFactory.instance.createService(IntegralApi::class.java)
        // Scheduling, lifecycle binding and error mapping are the same as for every other loader
        // here.
        integralApi.getBonusNoticeDetail(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as androidx.lifecycle.LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                { response -> onSuccess(response.data) },
                object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, errMsg: String?) {
                        onError.invoke(code, errMsg ?: "")
                    }
                }
            )
    }

    /**
     * 加载排行榜数据
     */
    fun loadRankData(
        onSuccess: (Rank?) -> Unit,
        onError: (Int, String) -> Unit
    ) {
        // Uses MineApi rather than IntegralApi; onSuccess is typed to accept a null Rank.
        val mineApi = RetrofitFactory.instance.createService(MineApi::class.java)
        // Requests the game-currency ranking and forwards response.data unchanged.
        mineApi.getGameCurrencyRank()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as androidx.lifecycle.LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                { response -> onSuccess(response.data) },
                object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, errMsg: String?) {
                        onError.invoke(code, errMsg ?: "")
                    }
                }
            )
    }

    /**
     * 提交请求并返回响应消息
     */
    fun loadReleaseNotice(
        action: Int,
        onSuccess: (String?) -> Unit,
        onError: (Int, String) -> Unit
    ) {
        // Sends action to integralRecall and returns only the response message, not a data
        // payload.
        val integralApi = RetrofitFactory.instance.createService(IntegralApi::class.java)
        // onSuccess receives response.msg, which may be null per the callback type.
        integralApi.integralRecall(action)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as androidx.lifecycle.LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                { response -> onSuccess(response.msg) },
                object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, errMsg: String?) {
                        onError.invoke(code, errMsg ?: "")
                    }
                }
            )
    }

    /**
     * 加载积分公告数据
     */
    fun loadIntegralNoticeData(
        id: String,
        onSuccess: (BonusNoticeData) -> Unit,
        onError: (Int, String) -> Unit
    ) {
        // Calls getBonusNoticeList with the id and the string "10" and passes the BonusNoticeData
        // payload on.
        val integralApi = RetrofitFactory.instance.createService(IntegralApi::class.java)
        // The second argument is a String here, unlike the Int page sizes in the other list calls.
        integralApi.getBonusNoticeList(id, "10")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as androidx.lifecycle.LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                { response -> onSuccess(response.data) },
                object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, errMsg: String?) {
                        onError.invoke(code, errMsg ?: "")
                    }
                }
            )
    }

    /**
     * 加载积分兑换首页数据
     */
    fun loadExchangeData(
        onSuccess: (ExchangeHouseIndex) -> Unit,
        onError: (Int, String) -> Unit
    ) {
        // Fetches the index data that bindExchangeBean later writes into the views.
        val integralApi = RetrofitFactory.instance.createService(IntegralApi::class.java)
        integralApi.getExchangeHouseIndex()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as androidx.lifecycle.LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                { response -> onSuccess(response.data) },
                object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, errMsg: String?) {
                        onError.invoke(code, errMsg ?: "")
                    }
                }
            )
    }

    /**
     * 加载用户积分信息
     */
    fun loadIntegralMineData(
        onSuccess: (UserIntegralInfo) -> Unit,
        onError: (Int, String) -> Unit
    ) {
        // Fetches the current user's points info and forwards response.data to onSuccess.
        val integralApi = RetrofitFactory.instance.createService(IntegralApi::class.java)
        integralApi.getUserIntegralInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as androidx.lifecycle.LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                { response -> onSuccess(response.data) },
                object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, errMsg: String?) {
                        onError.invoke(code, errMsg ?: "")
                    }
                }
            )
    }

    /**
     * 加载排行榜数据记录
     */
    fun loadRankDataRecord(
        onSuccess: (Rank) -> Unit,
        onError: (Int, String) -> Unit
    ) {
        // Uses MineApi's wine-currency ranking; unlike loadRankData, onSuccess here takes a
        // non-null Rank.
        val mineApi = RetrofitFactory.instance.createService(MineApi::class.java)
        mineApi.getWineCurrencyRank()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as androidx.lifecycle.LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                { response -> onSuccess(response.data) },
                object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, errMsg: String?) {
                        onError.invoke(code, errMsg ?: "")
                    }
                }
            )
    }

    /**
     * 加载积分排行榜
     */
    fun loadIntegralRankData(
        onSuccess: (Rank?) -> Unit,
        onError: (Int, String) -> Unit
    ) {
        // Points ranking from IntegralApi; onSuccess accepts a null Rank, as in loadRankData.
        val integralApi = RetrofitFactory.instance.createService(IntegralApi::class.java)
        integralApi.getIntegralRank()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as androidx.lifecycle.LifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                { response -> onSuccess(response.data) },
                object : NetworkErrorHandler<Throwable>() {
                    override fun onError(code: Int, errMsg: String?) {
                        onError.invoke(code, errMsg ?: "")
                    }
                }
            )
    }

    // 兑换确认监听器
    class ExchangeConfirmListener(
        private val onSubmit: (RecallDialog) -> Unit
    ) : RecallDialog.RecallListener {
        /**
         * Cancel closes the dialog without invoking onSubmit.
         */
        override fun onCancel(dialog: RecallDialog) {
            dialog.dismiss()
        }

        /**
         * Does not dismiss; the dialog stays open until onSubmit's code closes it.
         */
        override fun onConfirm(dialog: RecallDialog) {
            onSubmit(dialog)
        }
    }

    // 转让确认监听器
    class TransferConfirmListener(
        private val onSubmit: (RecallDialog) -> Unit
    ) : RecallDialog.RecallListener {
        /**
         * Cancel closes the dialog without invoking onSubmit.
         */
        override fun onCancel(dialog: RecallDialog) {
            dialog.dismiss()
        }

        /**
         * Leaves dismissal to onSubmit, same as the exchange listener.
         */
        override fun onConfirm(dialog: RecallDialog) {
            onSubmit(dialog)
        }
    }

    // 关闭对话框监听器
    class DismissDialogListener : RecallDialog.RecallListener {
        /**
         * Either button path ends in dismiss, so this listener carries no caller action.
         */
        override fun onCancel(dialog: RecallDialog) {
            dialog.dismiss()
        }

        /**
         * Confirm only closes the dialog; nothing else is triggered.
         */
        override fun onConfirm(dialog: RecallDialog) {
            dialog.dismiss()
        }
    }
}
