/*
 * Loads the wine-currency ranking from RankApi once per call and exposes it as a DisplayView in
 * rankLiveData. The request runs on the io scheduler and the result is delivered on the ui
 * scheduler.
 */
package com.weldaza.winemarket.ui.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import com.weldaza.winemarket.click.unwrapData
import com.weldaza.winemarket.api2.RankApi
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.mine.model.Rank

class WineRankViewModel(private val repository: RankApi, private val schedulerProvider: SchedulerProvider) : BaseViewModel() {

    val rankLiveData = MutableLiveData<DisplayView<Rank>>()

    /**
     * loadingStatus goes true before the call and false in both outcomes. The subscription is kept
     * through addDisposable.
     */
    fun loadWineRank() {
        loadingStatus.postValue(true)
        val disposable = repository.getWineCurrencyRank()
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
