/*
 * Two LiveData channels shared by the activity and its list fragment. refreshFlag hands out the
 * same refreshSignal instance that is also public, so either route observes one value.
 */
package com.weldaza.winemarket.ui.orderlist.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared between the order center activity and its order list fragment (both take it from the
 * activity): refreshSignal asks the list to reload, changedOrderId names an order that a child
 * screen changed.
 */
class OrderShareViewModel : ViewModel() {

    val refreshSignal = MutableLiveData<Boolean>()

    private val changedOrderId = MutableLiveData<Long>()

    fun refreshFlag(): MutableLiveData<Boolean> = refreshSignal

    fun changedOrderId(): MutableLiveData<Long> = changedOrderId
}
