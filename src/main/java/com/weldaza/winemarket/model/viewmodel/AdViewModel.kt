/*
 * Loads the advert from AdApi on the computation scheduler and observes it on the UI scheduler. It
 * passes the result through ResponseUnwrapper.unwrapData and publishes success or error as a
 * DisplayView in adBean. Each subscription is registered with addDisposable.
 */
package com.weldaza.winemarket.model.viewmodel

import androidx.lifecycle.MutableLiveData
import com.weldaza.winemarket.api2.AdApi
import com.weldaza.winemarket.bean.AdBean
import com.weldaza.winemarket.click.ResponseUnwrapper
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import io.reactivex.functions.Consumer

class AdViewModel(val adRepository: AdApi,
                  val schedulerProvider: SchedulerProvider
) : BaseViewModel() {
    val adBean: MutableLiveData<DisplayView<AdBean>> = MutableLiveData()

    fun getAdvert() {
        // Each call starts a new request. With repeated calls, the LiveData ends up holding
        // whichever result posts last.
        val disposable = ResponseUnwrapper.unwrapData(adRepository.ad
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui()))
                .subscribe(
                        Consumer {
                            adBean.postValue(DisplayView.success(it))
                        },
                        Consumer {
                            adBean.postValue(DisplayView.error(it))
                        })
        addDisposable(disposable)
    }
}
