/*
 * Runs address-book requests against AddressApi: list, province/city lookup, add, update and
 * delete. Each method builds an Rx chain subscribed on the computation scheduler and observed on
 * the UI scheduler. The chain is wrapped by ResponseUnwrapper, and the method posts success or
 * error as a DisplayView to its own LiveData, then registers the subscription with addDisposable.
 * Reads go through unwrapData and pass the emitted data on. Writes go through checkSuccess, whose
 * result supplies msg and, for add, data.
 */
package com.weldaza.winemarket.model.viewmodel

import androidx.lifecycle.MutableLiveData
import com.weldaza.winemarket.api2.AddressApi
import com.weldaza.winemarket.bean.Add_address_info
import com.weldaza.winemarket.click.ResponseUnwrapper
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.ui.mine.model.AddressListBean
import com.weldaza.winemarket.ui.mine.model.AreaBean
import io.reactivex.functions.Consumer

/**
 * Desc: 地址
 *
 */
class AddressViewModel (val addresssRepository: AddressApi,
                        val schedulerProvider: SchedulerProvider) : BaseViewModel(){
    val addressListBean: MutableLiveData<DisplayView<ArrayList<AddressListBean>>> = MutableLiveData()
    /**
     * Within this class, only updateAddress posts here, with the server message and no data.
     */
    val noDataResponese: MutableLiveData<DisplayView<Any>> = MutableLiveData()
    /**
     * Filled by getArea, so province and city results share it, and a later lookup replaces an
     * earlier one.
     */
    val areaBean: MutableLiveData<DisplayView<ArrayList<AreaBean>>> = MutableLiveData()
    /**
     * Carries both the returned address info and the server message from addAddress.
     */
    val addAddressResponse: MutableLiveData<DisplayView<Add_address_info>> = MutableLiveData()
    val deletAddressResponse: MutableLiveData<DisplayView<Any>> = MutableLiveData()

    fun addressList(){
        val observable = ResponseUnwrapper.unwrapData(addresssRepository.getAddressList()
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui()))
        // postValue hands the value to the main thread. If two results post before it runs,
        // observers see only the latter.
        val disposable = observable.subscribe(
                Consumer {

                    addressListBean.postValue(DisplayView.success(it))
                },
                Consumer {
                    addressListBean.postValue(DisplayView.error(it))
                })
        addDisposable(disposable)
    }

    /**
     * 获取省/市
     */
    fun getArea(type: String?, parentid: String?) {
        // type and parentid are passed through unchanged and may be null. The method itself does
        // no checking.
        val disposable = ResponseUnwrapper.unwrapData(addresssRepository.getAreas(type, parentid)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui()))
                .subscribe(
                        Consumer {

                            areaBean.postValue(DisplayView.success(it))
                        },
                        Consumer {
                            areaBean.postValue(DisplayView.error(it))
                        })
        addDisposable(disposable)
    }

    /**
     * 添加收货地址
     */
    fun addAddress(tel: String?, receiver: String?, province: String?, city: String?, area: String?,
                   street: String?, addr: String?, is_default: String?) {
        // is_default is sent as a nullable String, like every other field. All of them are
        // forwarded to AddressApi in the order declared.
        val disposable = ResponseUnwrapper.checkSuccess(addresssRepository.addAddress(tel, receiver, province, city,
                area, street, addr, is_default)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui()))
                .subscribe(
                        Consumer {
                            addAddressResponse.postValue(DisplayView.successInfoAndData(it.data, it.msg))
                        },
                        Consumer {
                            addAddressResponse.postValue(DisplayView.error(it))
                        })
        addDisposable(disposable)
    }

    /**
     * 修改收货地址
     */
    fun updateAddress(tel: String?, receiver: String?, province: String?, city: String?, area: String?,
                      street: String?, addr: String?, is_default: String?, id: String?) {
        // Same field list as addAddress plus the id of the address to change, with id passed last.
        val disposable = ResponseUnwrapper.checkSuccess(addresssRepository.updateAddress(
                tel, receiver, province, city,
                area, street, addr, is_default, id)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui()))
                .subscribe(
                        Consumer {
                            // Unlike addAddress, the success value here is only the message. No
                            // data is posted.
                            noDataResponese.postValue(DisplayView.successInfo(it.msg))
                        },
                        Consumer {
                            noDataResponese.postValue(DisplayView.error(it))
                        })
        addDisposable(disposable)
    }

    fun deleteAddress(id: String){
        val disposable = ResponseUnwrapper.checkSuccess(addresssRepository.deleteAddress(id)
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui()))
            .subscribe(
                Consumer {
                    // Delete results go to their own LiveData, separate from update, so the two
                    // can be observed independently.
                    deletAddressResponse.postValue(DisplayView.successInfo(it.msg))
                },
                Consumer {
                    deletAddressResponse.postValue(DisplayView.error(it))
                })
        addDisposable(disposable)

    }


}
