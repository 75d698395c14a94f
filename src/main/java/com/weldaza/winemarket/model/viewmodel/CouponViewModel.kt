/*
 * Fetches coupon lists from CouponApi, either by type and page or as those usable for an order.
 * Both requests run on the computation scheduler and are observed on the UI scheduler. Results
 * pass through ResponseUnwrapper.unwrapData, and both paths post a success or error DisplayView to
 * the same couponListBean. Each subscription is registered with addDisposable.
 */
package com.weldaza.winemarket.model.viewmodel

import androidx.lifecycle.MutableLiveData
import com.weldaza.winemarket.api2.CouponApi
import com.weldaza.winemarket.bean.CouponListBean
import com.weldaza.winemarket.click.ResponseUnwrapper
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import io.reactivex.functions.Consumer

/**
 * Desc: 优惠券
 */
class CouponViewModel (val couponRepository: CouponApi,
                        val schedulerProvider: SchedulerProvider) : BaseViewModel(){
    /**
     * Shared by couponList and getOrderCouponList. An observer cannot tell which call produced a
     * value, and overlapping calls overwrite each other.
     */
    val couponListBean: MutableLiveData<DisplayView<CouponListBean>> = MutableLiveData()

    //获取优惠券数据
    fun couponList(type: Int, curpage: Int){
        // type and curpage go to getCoupons as given, so paging is driven entirely by the caller's
        // page number.
        val observable = ResponseUnwrapper.unwrapData(couponRepository.getCoupons(type,curpage)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui()))
        val disposable = observable.subscribe(
                Consumer {
                    couponListBean.postValue(DisplayView.success(it))
                },
                Consumer {
                    couponListBean.postValue(DisplayView.error(it))
                })
        addDisposable(disposable)
    }

    // 商品获取当前可以使用的优惠券/活动列表
    fun getOrderCouponList(goods_ids: String?,orderMoney: String?,activity_type: Int,activity_id: Int,curpage: Int){
        // goods_ids and orderMoney are nullable strings, while activity_type, activity_id and
        // curpage are Ints. All five are forwarded unchanged to getCouponsByStatus.
        val observable = ResponseUnwrapper.unwrapData(couponRepository
                .getCouponsByStatus(goods_ids,orderMoney, activity_type, activity_id,curpage)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui()))
        val disposable = observable.subscribe(
                Consumer {
                    couponListBean.postValue(DisplayView.success(it))
                },
                Consumer {
                    couponListBean.postValue(DisplayView.error(it))
                })
        addDisposable(disposable)
    }
}
