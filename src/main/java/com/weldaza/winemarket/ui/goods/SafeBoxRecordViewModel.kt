/*
 * Loads safe box records of a given type from the server and publishes the list through records.
 * For type 1 it also converts the list and passes it to the DAO's replaceRecords before the list
 * is delivered.
 */
package com.weldaza.winemarket.ui.goods

import androidx.lifecycle.MutableLiveData
import com.weldaza.winemarket.click.ResponseUnwrapper
import com.weldaza.winemarket.database.SafeBoxRecordDao
import com.weldaza.winemarket.api2.SafeBoxApi
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.safebox.model.GameSafeBoxRecord
import com.weldaza.winemarket.ui.safebox.model.SafeBoxRecord

class SafeBoxRecordViewModel(
    private val repository: SafeBoxApi,
    private val schedulerProvider: SchedulerProvider,
    val safeBoxRecordDao: SafeBoxRecordDao
) : BaseViewModel() {
    val records = MutableLiveData<DisplayView<List<GameSafeBoxRecord>>>()

    /**
     * The type is passed straight to getCofferRecords; only type 1 also writes to the local database.
     */
    fun loadRecords(type: Int) {
        val disposable = ResponseUnwrapper.unwrapData(repository.getCofferRecords(type))
            .doOnNext {
                if (type == 1) {
                    //type 为 1 时，直接保存至数据库
                    safeBoxRecordDao.replaceRecords(*it.map {
                        SafeBoxRecord().apply {
                            changes = it.changes
                            cofferPassword = it.cofferPassword
                            createTime = it.createTime
                            outTime = it.outTime
                            id = it.id
                            memberId = it.memberId
                            // The server's status string becomes a Boolean: only "1" maps to true,
                            // and any other value, including "0", maps to false.
                            status = it.status == "1"
                        }
                    }.toTypedArray())
                }
            }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                {
                    // The posted list holds the server objects, not the SafeBoxRecord copies
                    // written to the database.
                    records.postValue(DisplayView.success(it))
                },
                {
                    records.postValue(DisplayView.error(it))
                }
            )
        addDisposable(disposable)
    }
}
