/*
 * Loads a page of goods, one good's detail and a page of one good's comments from GoodsApi. Each
 * call runs on the io scheduler, delivers on the ui scheduler and is unwrapped by
 * ResponseUnwrapper.unwrapData into its bare payload. The payload, or any error, is wrapped in
 * DisplayView and posted to that call's own LiveData, and the subscription goes to addDisposable.
 */
package com.weldaza.winemarket.model.viewmodel

import androidx.lifecycle.MutableLiveData

import com.weldaza.winemarket.bean.GoodBean
import com.weldaza.winemarket.bean.GoodDetailBean
import com.weldaza.winemarket.bean.GoodsCommentBean
import com.weldaza.winemarket.config.AppConfig
import com.weldaza.winemarket.click.ResponseUnwrapper
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.api2.GoodsApi
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView

class GoodsViewModel(val goodRepository: GoodsApi,
                     val schedulerProvider: SchedulerProvider) : BaseViewModel() {
    /**
     * Each page from getGoodList replaces the previous value rather than adding to it, so an
     * observer that shows a growing list must merge pages itself.
     */
    val goodbean = MutableLiveData<DisplayView<GoodBean>>()
    val goodDetailBean = MutableLiveData<DisplayView<GoodDetailBean>>()
    val goodsCommentBean = MutableLiveData<DisplayView<GoodsCommentBean>>()
    val error = MutableLiveData<String>()


    fun getGoodDetail(goodId: String) {
        // unwrapData emits the payload itself, which is posted directly as a
        // DisplayView<GoodDetailBean>; an error reaching the subscriber is posted to the same
        // LiveData through DisplayView.error, so observers watch one stream for both outcomes.
        val disposable = ResponseUnwrapper.unwrapData(
                goodRepository.getGoodDetail(goodId)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui()))
                .subscribe({ result ->
                    goodDetailBean.postValue(DisplayView.success(result))
                }, { error ->
                    goodDetailBean.postValue(DisplayView.error(error))
                })
        // The local val is the only other reference to this subscription, so addDisposable is what
        // keeps a handle on the running request.
        addDisposable(disposable)
    }

    /**
     * curpage is passed through unchanged; AppConfig.pageSize goes first here but last in
     * getGoodsComment, so argument order follows each GoodsApi signature.
     */
    fun getGoodList(curpage:Int) {
        val disposable = ResponseUnwrapper.unwrapData(
                goodRepository.getGoodsList(AppConfig.pageSize,curpage)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui()))
                .subscribe({ bean ->
                    goodbean.postValue(DisplayView.success(bean))
                }, {
                    goodbean.postValue(DisplayView.error(it))
                })
        addDisposable(disposable)
    }

    fun getGoodsComment(goodId: String,curpage: Int) {
        // Comments for every goodId share goodsCommentBean, so with two requests in flight
        // observers see whichever reply is posted last, whatever goodId it belongs to.
        val disposable = ResponseUnwrapper.unwrapData(
                goodRepository.getGoodsComment(goodId,curpage,AppConfig.pageSize)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui()))
                .subscribe({ result ->
                    goodsCommentBean.postValue(DisplayView.success(result))
                }, { error ->
                    goodsCommentBean.postValue(DisplayView.error(error))
                })
        addDisposable(disposable)
    }
}
