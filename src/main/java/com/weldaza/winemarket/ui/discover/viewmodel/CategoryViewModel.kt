/*
 * Fetches the category list and posts it to categories as a DisplayView success, or posts the
 * throwable as an error. Each call starts a separate request on the io scheduler with results
 * observed on the main thread. Its subscription is registered with addDisposable.
 */
package com.weldaza.winemarket.ui.discover.viewmodel

import androidx.lifecycle.MutableLiveData
import com.weldaza.winemarket.api.DiscoverApi
import com.weldaza.winemarket.click.unwrapData
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.discover.model.Category

class CategoryViewModel(
        private val discoverService: DiscoverApi,
        private val schedulers: SchedulerProvider
) : BaseViewModel() {
    val categories = MutableLiveData<DisplayView<List<Category>>>()

    fun loadCategories() {
        val disposable = discoverService.getCategoryList()
                .unwrapData()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(
                        { result ->
                            run {
                                // A null list becomes an empty list, so observers always receive
                                // non-null success data; in DiscoverTabFragment this leaves zero
                                // tabs.
                                categories.postValue(DisplayView.success(result.list ?: emptyList()))
                            }
                        },
                        { throwable ->
                            run {
                                categories.postValue(DisplayView.error(throwable))
                            }
                        })
        addDisposable(disposable)
    }
}
