/*
 * Validates a coin amount and submits it through the repository's cofferIn call, publishing the
 * outcome to inResult as a DisplayView. Out-of-range amounts are rejected locally and no request
 * is sent. Otherwise loading is shown, the call runs on the io scheduler, and hideLoading runs on
 * both success and failure before the result is posted.
 */
package com.weldaza.winemarket.ui.account

import androidx.lifecycle.MutableLiveData
import com.weldaza.winemarket.click.ResponseUnwrapper
import com.weldaza.winemarket.api2.SafeBoxApi2
import com.weldaza.winemarket.exception.ToastException
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.safebox.model.OfferInResult

class SafeBoxInViewModel(
    private val repository: SafeBoxApi2,
    private val schedulerProvider: SchedulerProvider
) : BaseViewModel() {

  val inResult: MutableLiveData<DisplayView<OfferInResult>> = MutableLiveData()

  fun offerIn(coin: Long) {
    val check = when {
      // Both bounds are inclusive. 10000 and 100000000 pass, while 9999 or 100000001 posts an
      // error and returns before showLoading.
      coin < 10000 -> ToastException("小于最小存入值")
      coin > 100000000 -> ToastException("输入超过最大值")
      else -> null
    }

    if (check != null) {
      inResult.postValue(DisplayView.error(check))
      return
    }

    showLoading()

    addDisposable(
        ResponseUnwrapper.unwrapData(repository.cofferIn(coin))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ offerInResult ->
              hideLoading()
              inResult.postValue(DisplayView.success(offerInResult, "存入成功"))
            }, { throwable ->
              hideLoading()
              inResult.postValue(DisplayView.error<OfferInResult>(throwable))
            })
    )
  }
}
