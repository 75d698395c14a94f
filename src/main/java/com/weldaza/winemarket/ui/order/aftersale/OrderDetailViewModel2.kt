/*
 * Runs an order detail screen's after-sale actions and two countdown timers on top of the base
 * detail loading. Each timer is an Rx interval whose ticks become remaining seconds, then text,
 * which is pushed to its own LiveData. When a timer reaches zero it reloads the detail. Cancel,
 * cancel-refund and confirm-receipt requests toggle loadingStatus, report through resultData and
 * reload the detail. Every subscription joins the shared compositeDisposable, and loadDetail
 * clears it, so a reload also stops any running timer.
 */
package com.weldaza.winemarket.ui.order.aftersale

import androidx.lifecycle.MutableLiveData
import com.weldaza.winemarket.api.OrderApi
import com.weldaza.winemarket.api2.OrderApi as OrderApi2
import com.weldaza.winemarket.click.ResponseUnwrapper
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.common.model.DisplayView
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

class OrderDetailViewModel2 constructor(
    service: OrderApi2, schedulerProvider: SchedulerProvider,
    orderApi: OrderApi
) : OrderDetailBaseViewModel(service, schedulerProvider) {
    /**
     * Remaining time as HH:mm:ss text, blanked on reload, when the timer finishes and after a
     * successful cancel.
     */
    var countdown = MutableLiveData<String>()
        private set
    /**
     * Text built by AutoReceiveTextFormatter, blanked on reload and after receipt is confirmed.
     */
    var autoReceiveCountdown = MutableLiveData<String>()
        private set
    /**
     * One channel for errors and success messages from both timers and all three actions.
     */
    val resultData = MutableLiveData<DisplayView<String>>()


    /**
     * Held apart from the composite so this one timer can be stopped on its own after a successful
     * cancel.
     */
    var countdownDisposable: Disposable? = null
        private set

    var autoReceiveDisposable: Disposable? = null
        private set

    /**
     * Clearing the composite first disposes timers and pending requests from the previous load, so
     * a restarted countdown never runs beside an old one; the texts stay blank until new timers
     * are started.
     */
    override fun loadDetail(orderId: Long) {
        compositeDisposable.clear()
        countdown.postValue("")
        autoReceiveCountdown.postValue("")
        super.loadDetail(orderId)
    }

    /**
     * Zero or negative values start nothing. take(maxCountdown + 1) lets ticks 0..maxCountdown
     * through, so maxCountdown = 3 shows 00:00:03, 00:00:02, 00:00:01 and 00:00:00 one second
     * apart, then completes.
     */
    fun startCountdown(maxCountdown: Long) {
        if (maxCountdown > 0) {
            // The zero initial delay shows the full time at once; onBackpressureLatest drops stale
            // ticks if the main thread falls behind.
            countdownDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread())
                .map(CountdownRemainingMapper(maxCountdown))
                .take(maxCountdown + 1)
                .map(ClockTextFormatter)
                .subscribe({
                    countdown.postValue(it)
                }, {
                    resultData.postValue(DisplayView.error(it))
                }, {
                    // Countdown finished: reload the detail to pick up the new order state
                    countdown.postValue("")
                    loadDetail(orderId)
                })
            // Registering with the composite means the next loadDetail clear also stops this
            // timer.
            countdownDisposable?.let { addDisposable(it) }
        }
    }

    fun cancelOrder() {
        loadingStatus.postValue(true)
        addDisposable(
            ResponseUnwrapper.unwrapData(orderRepository.cancelOrder(orderId))
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread())
                .subscribe({
                    loadingStatus.postValue(false)
                    resultData.postValue(DisplayView.successInfo("取消订单成功"))
                    loadDetail(orderId)
                    countdown.postValue("")
                    // CompositeDisposable.remove also disposes the timer, so no later tick can
                    // overwrite the blanked text.
                    countdownDisposable?.let { compositeDisposable.remove(it) }
                }, {
                    loadingStatus.postValue(false)
                    resultData.postValue(DisplayView.error(it))
                })
        )

    }

    /**
     * Uses the same tick scheme as startCountdown, but the text shows only days, hours and
     * minutes, so the posted string changes once a minute although it is posted every second.
     */
    fun startAutoReceiveCountdown(maxCountdown: Long) {
        if (maxCountdown > 0) {
            autoReceiveDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread())
                .map(RefundCountdownRemainingMapper(maxCountdown))
                .take(maxCountdown + 1)
                .map(AutoReceiveTextFormatter)
                .subscribe({
                    autoReceiveCountdown.postValue(it)
                }, {
                    resultData.postValue(DisplayView.error(it))
                }, {
                    countdown.postValue("")
                    loadDetail(orderId)
                })
            autoReceiveDisposable?.let { addDisposable(it) }
        }
    }

    fun cancelRefund() {
        loadingStatus.postValue(true)
        addDisposable(
            ResponseUnwrapper.unwrapData(orderRepository.cancelServiceApply(orderId))
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread())
                .subscribe({
                    loadingStatus.postValue(false)
                    resultData.postValue(DisplayView.successInfo("成功取消退款申请"))
                    loadDetail(orderId)
                }, {
                    loadingStatus.postValue(false)
                    resultData.postValue(DisplayView.error(it))
                })
        )

    }

    fun confirmReceipt() {
        loadingStatus.postValue(true)
        addDisposable(
            ResponseUnwrapper.unwrapData(orderRepository.confirmReceive(orderId))
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread())
                .subscribe({
                    loadingStatus.postValue(false)
                    resultData.postValue(DisplayView.successInfo("确认收货成功"))
                    loadDetail(orderId)
                    autoReceiveCountdown.postValue("")
                    // Removing the timer from the composite disposes it.
                    autoReceiveDisposable?.let { compositeDisposable.remove(it) }
                }, {
                    loadingStatus.postValue(false)
                    resultData.postValue(DisplayView.error(it))
                })
        )

    }

    // Formats remaining seconds as HH:mm:ss within a day
    private object ClockTextFormatter : Function<Long, String> {
        /**
         * The three values are hours within the day, minutes and seconds: 3725 gives 01:02:05, and
         * 90061 gives 01:01:01 because whole days are taken out first.
         */
        override fun apply(t: Long): String {
            val totalSeconds = t
            val d = totalSeconds.rem(24 * 60 * 60).div(60 * 60)
            val h = totalSeconds.rem(60 * 60).div(60)
            val m = totalSeconds.rem(60)
            return String.format("%02d:%02d:%02d", d, h, m)
        }
    }

    /**
     * Turns the interval's tick count into seconds left: with maxCountdown 10, tick 4 maps to 6.
     */
    private class CountdownRemainingMapper(private val maxCountdown: Long) :
        Function<Long, Long> {
        override fun apply(t: Long): Long {
            return maxCountdown - t
        }
    }

    // Formats remaining seconds as days, hours and minutes, clamped at zero
    private object AutoReceiveTextFormatter : Function<Long, String> {
        /**
         * 90061 seconds gives 01天01小时01分钟, and the leftover second is not shown; each clamp turns
         * a negative part into 00.
         */
        override fun apply(t: Long): String {
            val totalSeconds = t
            val d = totalSeconds.div(24 * 60 * 60)
            val h = totalSeconds.rem(24 * 60 * 60).div(60 * 60)
            val m = totalSeconds.rem(60 * 60).div(60)
            return String.format(
                "自动收货倒计时：%02d天%02d小时%02d分钟",
                if (d < 0) 0 else d, if (h < 0) 0 else h, if (m < 0) 0 else m
            )
        }
    }

    /**
     * With maxCountdown 10, tick 10 maps to 0, the last value that take lets through.
     */
    private class RefundCountdownRemainingMapper(private val maxCountdown: Long) :
        Function<Long, Long> {
        override fun apply(t: Long): Long {
            return maxCountdown - t
        }
    }
}
