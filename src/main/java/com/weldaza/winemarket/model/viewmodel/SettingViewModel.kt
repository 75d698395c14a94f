/*
 * Fetches version information and the announcement list for a settings screen, and publishes each
 * result into its own LiveData as a DisplayView. Each method builds an RxJava chain from an
 * AnnounceVersionApi call that subscribes on the provider's io() scheduler and observes on its
 * ui() scheduler. The chain passes through ResponseUnwrapper.unwrapData, and the subscription is
 * handed to addDisposable.
 */
package com.weldaza.winemarket.model.viewmodel

import androidx.lifecycle.MutableLiveData
import com.weldaza.winemarket.api2.AnnounceVersionApi
import com.weldaza.winemarket.bean.AnnounceListBean
import com.weldaza.winemarket.bean.VersionBean
import com.weldaza.winemarket.click.ResponseUnwrapper
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView

class SettingViewModel constructor(
        val settingRepository: AnnounceVersionApi,
        val schedulerProvider: SchedulerProvider
) : BaseViewModel() {

    /**
     * Receives a success or error DisplayView from each getVersion call. postValue can be called
     * from any thread, and if several posts land before the main thread runs, only the last one is
     * delivered.
     */
    val versionInfo = MutableLiveData<DisplayView<VersionBean>>()
    val announceListBean = MutableLiveData<DisplayView<AnnounceListBean>>()

    fun getVersion() {
        val disposable = ResponseUnwrapper.unwrapData(
                settingRepository.getVersion()
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
        )
                .subscribe({
                    versionInfo.postValue(DisplayView.success(it))
                }, {
                    versionInfo.postValue(DisplayView.error(it))
                })

        addDisposable(disposable)
    }

    fun getAnnounce() {

        // Errors are ignored; the announcement list is optional
        val disposable = ResponseUnwrapper.unwrapData(
                settingRepository.getAnnounceList()
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
        ).subscribe ({
            announceListBean.postValue(DisplayView.success(it))
        },{

        })
        addDisposable(disposable)

    }

}
