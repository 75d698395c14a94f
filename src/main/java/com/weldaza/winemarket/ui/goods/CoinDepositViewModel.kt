/*
 * Validates a coin amount and, only if it is in range, sends it to the safe box deposit endpoint,
 * publishing either the local validation error or the server outcome through depositResult. The
 * request runs on the io scheduler and its result is delivered on the ui scheduler, with the
 * loading indicator shown only after validation has passed.
 */
package com.weldaza.winemarket.ui.goods

import androidx.lifecycle.MutableLiveData
import com.weldaza.winemarket.click.ResponseUnwrapper
import com.weldaza.winemarket.exception.ToastException
import com.weldaza.winemarket.api2.SafeBoxApi
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.safebox.model.OfferInResult

class CoinDepositViewModel(
    private val repository: SafeBoxApi,
    private val schedulerProvider: SchedulerProvider
) : BaseViewModel() {
    val depositResult = MutableLiveData<DisplayView<OfferInResult>>()

    fun deposit(coin: Long) {
        // Both bounds are inclusive: 10000 and 100000000 are accepted, while 9999 and 100000001
        // are rejected here without any network call.
        if (coin < 10000) {
            depositResult.postValue(DisplayView.error(ToastException("小于最小存入值")))
            return
        }

        if (coin > 100000000) {
            depositResult.postValue(DisplayView.error(ToastException("输入超过最大值")))
            return
        }
        showLoading()
        val disposable = ResponseUnwrapper.unwrapData(repository.cofferIn(coin))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                {
                    hideLoading()
                    depositResult.postValue(DisplayView.success(it, "存入成功"))
                },
                {
                    hideLoading()
                    depositResult.postValue(DisplayView.error(it))
                }
            )
        addDisposable(disposable)
    }
}
