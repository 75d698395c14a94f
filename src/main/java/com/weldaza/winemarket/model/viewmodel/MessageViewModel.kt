/*
 * Loads message-center data for the views. Each method calls one MessageApi endpoint on the io
 * scheduler, observes on the UI scheduler, unwraps the response and posts either
 * DisplayView.success with the bean or DisplayView.error to its own LiveData field. The three
 * calls are independent and share no state besides the subscriptions passed to addDisposable.
 */
package com.weldaza.winemarket.model.viewmodel

import androidx.lifecycle.MutableLiveData
import com.weldaza.winemarket.bean.MessageCenterBean
import com.weldaza.winemarket.bean.MessageInfoBean
import com.weldaza.winemarket.bean.MessageUnReadBean
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.click.unwrapData
import com.weldaza.winemarket.api2.MessageApi
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import com.weldaza.winemarket.config.AppConfig

/**
 * 消息ViewModel
 * 描述： 定义消息的数据和相关逻辑
 */

class MessageViewModel(
    val messageRepository: MessageApi,
    val schedulerProvider: SchedulerProvider
) : BaseViewModel() {

    /**
     * messageList replaces this value with each page it loads, so earlier pages are not kept here
     * and a screen showing several pages must hold them itself.
     */
    val messageCenter = MutableLiveData<DisplayView<MessageCenterBean>>()
    val messageInfo = MutableLiveData<DisplayView<MessageInfoBean>>()
    val messageUnReadBean = MutableLiveData<DisplayView<MessageUnReadBean>>()

    /**
     * 消息的详情
     */
    fun messageInfo(id: Int) {
        // The method shares its name with the messageInfo field. Inside the callbacks, messageInfo
        // without parentheses resolves to the property, which is the one that has postValue.
        val disposable = messageRepository.getMessageInfo(id)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .unwrapData()
                .subscribe(
                        {
                            messageInfo.postValue(DisplayView.success(it))
                        },
                        {
                            messageInfo.postValue(DisplayView.error(it))
                        }
                )
        addDisposable(disposable)
    }

    /**
     * 获取消息列表
     */
    fun messageList(curpage: Int) {
        // The page size always comes from AppConfig.pageSize; only curpage changes between calls,
        // and it is passed through unchanged.
        val disposable = messageRepository.getMessageCenter(curpage, AppConfig.pageSize)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .unwrapData()
                .subscribe(
                        {
                            // postValue keeps only the latest pending value, so if two pages
                            // finish close together the observer may receive only the later one.
                            messageCenter.postValue(DisplayView.success(it))
                        },
                        {
                            messageCenter.postValue(DisplayView.error(it))
                        }
                )
        addDisposable(disposable)
    }


    fun messageUnreadCount() {
        // Takes no arguments; the unread result goes to messageUnReadBean as either success or
        // error.
        val disposable = messageRepository.getUnreadMessages()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .unwrapData()
                .subscribe(
                        {
                            messageUnReadBean.postValue(DisplayView.success(it))
                        },
                        {
                            messageUnReadBean.postValue(DisplayView.error(it))
                        }
                )
        addDisposable(disposable)
    }
}
