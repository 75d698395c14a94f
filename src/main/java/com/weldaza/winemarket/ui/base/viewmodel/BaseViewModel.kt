/*
 * onCleared disposes the CompositeDisposable before super.onCleared, which ends every subscription
 * added through addDisposable. Loading state is set with postValue, so showLoading and hideLoading
 * may be called from any thread and observers get the value on the main thread.
 */
package com.weldaza.winemarket.ui.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base for the app's view models: subscriptions registered through addDisposable are disposed when
 * the view model is cleared, and loadingStatus tells the screen when to show its loading indicator.
 */
abstract class BaseViewModel : ViewModel() {

    private val disposables = CompositeDisposable()

    /**
     * true while a request runs, false once it has ended.
     */
    val loadingStatus = MutableLiveData<Boolean>()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun showLoading() {
        // postValue coalesces: a show followed by a hide before the main thread runs delivers only
        // false, so observers never see true.
        loadingStatus.postValue(true)
    }

    fun hideLoading() {
        loadingStatus.postValue(false)
    }

    override fun onCleared() {
        // A disposed CompositeDisposable disposes anything added later at once, so addDisposable
        // after clearing cancels that work immediately.
        disposables.dispose()
        super.onCleared()
    }

    /**
     * One loaded page: isLoadMore tells whether list follows the rows already shown or replaces
     * them.
     */
    data class PageData<T>(val page: Int, val pageSize: Int, val isLoadMore: Boolean, val list: List<T>)
}
