/*
 * Loads articles for articleId one page at a time and publishes each page through articles,
 * wrapped in DisplayView. refresh restarts at page 1 and sets append to false, so observers
 * replace their list. loadNextPage sets append to true, so observers add to it. Set articleId
 * before calling either method; each subscription is handed to addDisposable.
 */
package com.weldaza.winemarket.ui.discover.viewmodel

import androidx.lifecycle.MutableLiveData
import com.weldaza.winemarket.api.DiscoverApi
import com.weldaza.winemarket.click.unwrapData
import com.weldaza.winemarket.network.response.PageResponse
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.discover.model.Article

class ArticleListViewModel(
        private val discoverService: DiscoverApi,
        private val schedulers: SchedulerProvider
) : BaseViewModel() {
    val articles = MutableLiveData<DisplayView<PageResponse.Page<Article>>>()
    var articleId: Long = 0
    var page = 1

    fun loadNextPage() {
        // The page number moves forward before the request and moves back on failure. For example,
        // after refresh page is 1, loadNextPage asks for page 2, and an error restores 1, so a
        // retry requests 2 again.
        page++
        val disposable = discoverService.articleList(articleId, page)
                .unwrapData()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(
                        { result ->
                            result.append = true
                            articles.postValue(DisplayView.success(result))
                        },
                        { throwable ->
                            page--
                            articles.postValue(DisplayView.error(throwable))
                        })
        addDisposable(disposable)
    }

    fun refresh() {
        // Resetting to 1 makes the next loadNextPage request page 2.
        page = 1
        val disposable = discoverService.articleList(articleId, page)
                .unwrapData()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(
                        { result ->
                            result.append = false
                            articles.postValue(DisplayView.success(result))
                        },
                        { throwable -> articles.postValue(DisplayView.error(throwable)) })
        addDisposable(disposable)
    }
}
