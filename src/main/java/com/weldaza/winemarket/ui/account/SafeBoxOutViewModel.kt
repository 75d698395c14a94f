/*
 * Submits a withdrawal with a password through cofferOut and publishes the returned Long, or the
 * error, to withdrawResult. An empty password is rejected without a request. Otherwise
 * loadingStatus is set true before the call and false on either outcome, with the call on the io
 * scheduler and results on the ui scheduler.
 */
package com.weldaza.winemarket.ui.account

import androidx.lifecycle.MutableLiveData
import com.weldaza.winemarket.click.ResponseUnwrapper
import com.weldaza.winemarket.api2.SafeBoxApi2
import com.weldaza.winemarket.exception.ToastException
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView

class SafeBoxOutViewModel(
    private val repository: SafeBoxApi2,
    private val schedulerProvider: SchedulerProvider
) : BaseViewModel() {

  val withdrawResult: MutableLiveData<DisplayView<Long>> = MutableLiveData()

  fun withdraw(password: String) {
    // Only a zero-length password is rejected here, so a password of spaces still goes to the
    // request.
    if (password.isEmpty()) {
      withdrawResult.postValue(DisplayView.error(ToastException("密码不能为空")))
      return
    }

    loadingStatus.postValue(true)
    addDisposable(
        ResponseUnwrapper.unwrapData(repository.cofferOut(password))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ offerOutResult ->
              loadingStatus.postValue(false)
              withdrawResult.postValue(DisplayView.success(offerOutResult, "酒券取出成功"))
            }, { throwable ->
              loadingStatus.postValue(false)
              withdrawResult.postValue(DisplayView.error<Long>(throwable))
            })
    )
  }
}
