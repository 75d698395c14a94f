/*
 * Drives shopping-cart screens: loading a page of the cart, changing an item's quantity, deleting
 * an item and reading the cart count, each through one ShopCartApi call. Every method subscribes
 * on the provider's io() scheduler, observes on its ui() scheduler, and registers its subscription
 * with addDisposable. Most methods post their outcome into a DisplayView LiveData. The calls run
 * independently, so nothing orders them, and getShopCarNum and cartAdd both write userCartNum.
 */
package com.weldaza.winemarket.model.viewmodel

import androidx.lifecycle.MutableLiveData
import com.weldaza.winemarket.api2.ShopCartApi
import com.weldaza.winemarket.bean.DeleteShopCarBean
import com.weldaza.winemarket.bean.ShopCarListBean
import com.weldaza.winemarket.bean.UserCartNum
import com.weldaza.winemarket.click.ResponseUnwrapper
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView

class ShopCarViewModel constructor(
        val shopcarRepository: ShopCartApi,
        val schedulerProvider: SchedulerProvider
) : BaseViewModel() {
    val shopCarBeanList = MutableLiveData<DisplayView<ShopCarListBean>>()
    val deleteShopCarBean = MutableLiveData<DisplayView<DeleteShopCarBean>>()
    val userCartNum = MutableLiveData<DisplayView<UserCartNum>>()

    /**
     * Loads the given cart page. The page number is passed to getShopCart unchanged, and each
     * page's result replaces the previous value of shopCarBeanList rather than being appended to
     * it.
     */
    fun shopList(pagenum:Int) {

        val disposable = ResponseUnwrapper.unwrapData(
                shopcarRepository.getShopCart(pagenum)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
        )
                .subscribe({
                    shopCarBeanList.postValue(DisplayView.success(it))
                }, {
                    shopCarBeanList.postValue(DisplayView.error(it))
                })

        addDisposable(disposable)

    }

    fun shopCarChangeByNum(id: String, buy_num: Int) {

        // Result and errors are ignored
        val disposable = ResponseUnwrapper.unwrapData(
                shopcarRepository.updateCartItem(id, buy_num)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
        )
                .subscribe({

                }, {

                })

        addDisposable(disposable)

    }

    fun deleteShopCar(id: String) {

        // Uses checkSuccess rather than unwrapData because the subscriber needs both the data and
        // the msg of the response, which it forwards together through successInfoAndData.
        val disposable = ResponseUnwrapper.checkSuccess(
                shopcarRepository.deleteCartItem(id)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
        )
                .subscribe({
                    deleteShopCarBean.postValue(DisplayView.successInfoAndData(it.data,it.msg))
                }, {
                    deleteShopCarBean.postValue(DisplayView.error(it))
                })

        addDisposable(disposable)

    }

    fun getShopCarNum() {

        // Failures are dropped without posting, so userCartNum keeps its last value, which may
        // have been set by cartAdd.
        val disposable = ResponseUnwrapper.unwrapData(
                shopcarRepository.getCartCount()
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
        )
                .subscribe({
                    userCartNum.postValue(DisplayView.success(it))
                }, {

                })

        addDisposable(disposable)

    }

    fun cartAdd(goods_id:String) {

        // The call made here is getCartCountByUser with the goods id, and its result goes to
        // userCartNum. Unlike getShopCarNum, failures here post an error state to that same
        // LiveData.
        val disposable = ResponseUnwrapper.unwrapData(
                shopcarRepository.getCartCountByUser(goods_id)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
        )
                .subscribe({
                    userCartNum.postValue(DisplayView.success(it))
                }, {
                    userCartNum.postValue(DisplayView.error(it))
                })

        addDisposable(disposable)

    }
}
