/*
 * Loads one effective-share ranking from RankApi and exposes it to the UI as a DisplayView in
 * rankLiveData, raising the inherited loadingStatus around the request.
 */
package com.weldaza.winemarket.ui.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import com.weldaza.winemarket.click.unwrapData
import com.weldaza.winemarket.api2.RankApi
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.mine.model.Rank

class EffectiveRankViewModel(private val repository: RankApi, private val schedulerProvider: SchedulerProvider) : BaseViewModel() {

    val rankLiveData = MutableLiveData<DisplayView<Rank>>()


    /**
     * Sets loadingStatus to true first and clears it on both success and error, so the loading
     * state never stays on after the request ends. The subscription is handed to addDisposable.
     */
    fun loadEffectiveRank() {
        loadingStatus.postValue(true)
        val disposable = repository.getEffectiveShareRank()
            .unwrapData()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                loadingStatus.postValue(false)
                rankLiveData.postValue(DisplayView.success(it))
            }, {
                loadingStatus.postValue(false)
                rankLiveData.postValue(DisplayView.error(it))
            })
        addDisposable(disposable)
    }


}
