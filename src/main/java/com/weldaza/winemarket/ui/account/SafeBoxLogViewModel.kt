/*
 * Fetches safe box records of a given type and publishes them to logResult as a DisplayView. For
 * type 1 it first replaces the locally stored records through dao, so the list is saved before it
 * reaches the UI.
 */
package com.weldaza.winemarket.ui.account

import androidx.lifecycle.MutableLiveData
import com.weldaza.winemarket.click.ResponseUnwrapper
import com.weldaza.winemarket.api2.SafeBoxApi2
import com.weldaza.winemarket.database.SafeBoxRecordDao
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.safebox.model.SafeBoxRecord

class SafeBoxLogViewModel(
    private val repository: SafeBoxApi2,
    private val schedulerProvider: SchedulerProvider,
    val dao: SafeBoxRecordDao
) : BaseViewModel() {

  val logResult: MutableLiveData<DisplayView<List<SafeBoxRecord>>> = MutableLiveData()

  fun loadLog(type: Int) {
    addDisposable(
        ResponseUnwrapper.unwrapData(repository.getCofferInfo(type))
            .doOnNext {
              // Only records of type 1 are stored locally
              if (type == 1) {
                // This runs upstream of observeOn, so the write finishes before the switch to the
                // ui scheduler. If it throws, the stream fails and logResult receives an error
                // instead of the list.
                dao.replaceRecords(*it.toTypedArray())
              }
            }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ records ->
              logResult.postValue(DisplayView.success(records))
            }, { throwable ->
              logResult.postValue(DisplayView.error<List<SafeBoxRecord>>(throwable))
            })
    )
  }

}
