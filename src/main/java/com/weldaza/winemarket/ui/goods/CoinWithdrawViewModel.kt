/*
 * Sends a password to the safe box withdraw endpoint and publishes the returned Long or the
 * failure through withdrawResult, setting loadingStatus on and off around the request.
 */
package com.weldaza.winemarket.ui.goods

import androidx.lifecycle.MutableLiveData
import com.weldaza.winemarket.click.ResponseUnwrapper
import com.weldaza.winemarket.exception.ToastException
import com.weldaza.winemarket.api2.SafeBoxApi
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView

class CoinWithdrawViewModel(
    private val repository: SafeBoxApi,
    private val schedulerProvider: SchedulerProvider
) : BaseViewModel() {
    val withdrawResult = MutableLiveData<DisplayView<Long>>()

    fun withdraw(password: String) {
        // Only an empty string is rejected here; a password made of spaces passes isEmpty and is
        // sent to the server.
        if (password.isEmpty()) {
            withdrawResult.postValue(DisplayView.error(ToastException("密码不能为空")))
            return
        }
        loadingStatus.postValue(true)
        val disposable = ResponseUnwrapper.unwrapData(repository.cofferOut(password))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                {
                    // Loading is cleared in both callbacks before the result is posted, so the
                    // indicator never stays on after a reply or an error.
                    loadingStatus.postValue(false)
                    withdrawResult.postValue(DisplayView.success(it, "金币取出成功"))
                },
                {
                    loadingStatus.postValue(false)
                    withdrawResult.postValue(DisplayView.error(it))
                }
            )
        addDisposable(disposable)
    }
}
