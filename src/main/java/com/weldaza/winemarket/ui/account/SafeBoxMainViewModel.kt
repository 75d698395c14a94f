/*
 * Keeps the safe box balance refreshed on a timer and loads the wine currency on request, exposing
 * both as DisplayView LiveData. Polling sends a request only while appContext holds a login. It
 * logs and retries on errors, so the timer keeps going, and delivers each value to balance on the
 * ui scheduler.
 */
package com.weldaza.winemarket.ui.account

import androidx.lifecycle.MutableLiveData
import com.weldaza.winemarket.app.AppContext
import com.weldaza.winemarket.click.ResponseUnwrapper
import com.weldaza.winemarket.api2.SafeBoxApi2
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class SafeBoxMainViewModel(
    val repository: SafeBoxApi2,
    private val schedulerProvider: SchedulerProvider
) : BaseViewModel() {

  val tickCount: MutableLiveData<Long> = MutableLiveData()
  val loading: MutableLiveData<Boolean> = MutableLiveData()
  val balance: MutableLiveData<DisplayView<Long>> = MutableLiveData()
  var currency: MutableLiveData<DisplayView<String>> = MutableLiveData<DisplayView<String>>()
    private set
  var appContext: AppContext = AppContext()
    private set

  /**
   * This is the shared error handler, and it only prints the stack trace. It is used by doOnError
   * before retry and also as the final error callback.
   */
  private object PrintStackTraceConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
      t.printStackTrace()
    }
  }

  // Polls every 10 seconds; skips the request while no user is logged in
  fun startPolling() {
    // The first tick comes after 10 seconds, not at once, and onBackpressureLatest keeps only the
    // newest pending tick. On any error, retry resubscribes, which restarts the interval, so the
    // next request waits another 10 seconds.
    addDisposable(ResponseUnwrapper.unwrapData(Flowable.interval(10, TimeUnit.SECONDS)
        .onBackpressureLatest()
        .toObservable()
        .flatMap {
          if (appContext.loginBean != null) {
            repository.getCofferOutJudge()
          } else {
            // The empty observable emits nothing, so while logged out balance keeps its last value
            // rather than being cleared.
            Observable.empty()
          }
        })
        .doOnError(PrintStackTraceConsumer)
        .retry()
        .subscribeOn(schedulerProvider.io())
        .observeOn(schedulerProvider.ui())
        .subscribe({
          balance.postValue(DisplayView.success(it))
        }, PrintStackTraceConsumer))
  }

  fun loadCurrency() {
    addDisposable(ResponseUnwrapper.unwrapData(repository.getWineCurrency()
        .subscribeOn(schedulerProvider.computation())
        .observeOn(schedulerProvider.ui()))
        .subscribe({
          currency.postValue(DisplayView.success(it))
        }, {
          currency.postValue(DisplayView.error<String>(it))
        })
    )
  }
}
