/*
 * Serves two lists: a paged wine-coin history whose page number lives in currentPage, and an
 * integral list whose page the caller picks. reloadHistory resets to page 1 and loadNextPage
 * advances from there, so calling loadNextPage first would fetch page 2 and skip page 1. Both
 * history loaders post PageData into coinHistoryLiveData and differ only in the boolean they pass.
 */
package com.weldaza.winemarket.ui.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import com.weldaza.winemarket.api.MineApi
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.bean.MyIntergralList
import com.weldaza.winemarket.click.unwrapData
import com.weldaza.winemarket.api2.RankApi
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel.PageData
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.mine.model.WineCoinHistory

class WineCoinHistoryViewModel(private val repository: RankApi, private val schedulerProvider: SchedulerProvider) : BaseViewModel() {

    val coinHistoryLiveData = MutableLiveData<DisplayView<PageData<WineCoinHistory>>>()
    val integralLiveData=MutableLiveData<DisplayView<MyIntergralList>>()


    /**
     * Last history page requested. It starts at 1 to match reloadHistory.
     */
    var currentPage = 1

    /**
     * Integral pages are not tracked in currentPage; the caller supplies the page, and the size
     * comes from AppConfig.pageSize.
     */
    fun loadIntegralList(page:Int){
        val disposable=repository.getIntegralList(page, AppConfig.pageSize).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .unwrapData()
                .subscribe(
                        {
                            integralLiveData.postValue(DisplayView.success(it))
                        }, {
                            integralLiveData.postValue(DisplayView.error(it))
                        }
                )
        addDisposable(disposable)
    }


    /**
     * Increments before the request and decrements on error, so a failed fetch leaves the page
     * unchanged. For example, from 1 a failure goes to 2 and back to 1, and the next call retries
     * page 2. On success, the page in PageData is read from currentPage when the response arrives.
     */
    fun loadNextPage() {
        currentPage++
        val disposable = repository.wineCoinHistory(currentPage).unwrapData()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    loadingStatus.postValue(false)
                    coinHistoryLiveData.postValue(DisplayView.success(PageData(currentPage, 30, true, it)))
                }, {
                    currentPage--
                    loadingStatus.postValue(false)
                    coinHistoryLiveData.postValue(DisplayView.error(it))
                })
        addDisposable(disposable)
    }

    /**
     * Resets to page 1 and posts with false as the PageData flag, where loadNextPage posts true.
     * Errors leave currentPage at 1.
     */
    fun reloadHistory() {
        currentPage = 1
        val disposable = repository.wineCoinHistory(currentPage).unwrapData()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    loadingStatus.postValue(false)
                    coinHistoryLiveData.postValue(DisplayView.success(PageData(currentPage, 30, false, it)))
                }, {
                    loadingStatus.postValue(false)
                    coinHistoryLiveData.postValue(DisplayView.error(it))
                })
        addDisposable(disposable)
    }

}
