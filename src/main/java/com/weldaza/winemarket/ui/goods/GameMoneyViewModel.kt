/*
 * Fetches the user's game currency data from the safe box API and publishes success or failure
 * through gameMoney.
 */
package com.weldaza.winemarket.ui.goods

import androidx.lifecycle.MutableLiveData
import com.weldaza.winemarket.app.AppContext
import com.weldaza.winemarket.bean.MyGameMoneyData
import com.weldaza.winemarket.click.ResponseUnwrapper
import com.weldaza.winemarket.api2.SafeBoxApi
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView

class GameMoneyViewModel(
    private val repository: SafeBoxApi,
    private val schedulerProvider: SchedulerProvider
) : BaseViewModel() {
    val balance = MutableLiveData<Long>()
    val loadingFlag = MutableLiveData<Boolean>()
    var gameMoney = MutableLiveData<DisplayView<MyGameMoneyData>>()
    private val appContext = AppContext()

    fun loadGameMoney() {
        // Scheduling is applied before unwrapping, so the request runs on the computation
        // scheduler and unwrapData only maps the already scheduled stream, which delivers on the
        // ui scheduler.
        val source = repository.getGameCurrency()
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())

        val disposable = ResponseUnwrapper.unwrapData(source)
            .subscribe(
                {
                    gameMoney.postValue(DisplayView.success(it))
                },
                {
                    gameMoney.postValue(DisplayView.error(it))
                }
            )
        // Each call adds its own subscription, and each subscription posts its own result to
        // gameMoney.
        addDisposable(disposable)
    }
}
