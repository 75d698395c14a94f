/*
 * Fetches prize rankings from RankApi and publishes them through a single rankLiveData, with
 * loadingStatus raised before each request and lowered after it. The two loaders differ only in
 * the endpoint and in logging the error message, so whichever finishes last decides what
 * rankLiveData holds.
 */
package com.weldaza.winemarket.ui.mine.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.weldaza.winemarket.click.unwrapData
import com.weldaza.winemarket.api2.RankApi
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.mine.model.Rank

class RewardRankViewModel(private val repository: RankApi, private val schedulerProvider: SchedulerProvider) : BaseViewModel() {

    val rankLiveData = MutableLiveData<DisplayView<Rank>>()


    /**
     * Loads the current prize ranking. Success and error both reset loadingStatus before posting
     * the DisplayView.
     */
    fun loadRewardRank() {
        loadingStatus.postValue(true)
        val disposable = repository.getPrizeRank()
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
    /**
     * Loads the history prize ranking into the same rankLiveData as loadRewardRank, so observers
     * cannot tell which loader produced a value. Errors are also logged.
     */
    fun loadGameRewardRank() {
        loadingStatus.postValue(true)
        val disposable = repository.getPrizeHistoryRank()
            .unwrapData()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                loadingStatus.postValue(false)
                rankLiveData.postValue(DisplayView.success(it))
            }, {
                Log.e("---------res",it.message.toString())
                loadingStatus.postValue(false)
                rankLiveData.postValue(DisplayView.error(it))
            })
        addDisposable(disposable)
    }

}
