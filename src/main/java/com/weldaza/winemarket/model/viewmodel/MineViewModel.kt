/*
 * Loads the current user's profile and posts, submits an invite code and updates the two personal
 * signatures. Each method subscribes once to a UserApi stream and publishes the outcome into a
 * LiveData that the UI observes. Every request runs on a background scheduler from
 * SchedulerProvider and is observed on the ui scheduler. It then wraps either the value or the
 * Throwable in a DisplayView, and its subscription is handed to addDisposable. The two signature
 * updates also switch the inherited loadingStatus on before the request and off again on both
 * success and error.
 */
package com.weldaza.winemarket.model.viewmodel

import androidx.lifecycle.MutableLiveData
import com.weldaza.winemarket.api2.UserApi
import com.weldaza.winemarket.bean.Person_sign
import com.weldaza.winemarket.bean.PostsBean
import com.weldaza.winemarket.bean.UserInfoBean
import com.weldaza.winemarket.click.checkSuccess
import com.weldaza.winemarket.click.unwrapData
import com.weldaza.winemarket.model.net.JRequestBody
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import io.reactivex.functions.Consumer

class MineViewModel(val mineRepository: UserApi, val schedulerProvider: SchedulerProvider) : BaseViewModel() {
    val error = MutableLiveData<String>()
    val userInfo = MutableLiveData<DisplayView<UserInfoBean>>()
    val posts = MutableLiveData<DisplayView<PostsBean>>()
    /**
     * Filled only by getInviteCode. A success here carries just the server message and no data.
     */
    val noDataResponese = MutableLiveData<DisplayView<Any>>()

    /**
     * operationResult receives updateSignature outcomes and operationGameResult receives
     * updateGameSignature outcomes, so observers can tell the two edits apart.
     */
    val operationResult: MutableLiveData<DisplayView<Person_sign>> = MutableLiveData()
    val operationGameResult: MutableLiveData<DisplayView<Person_sign>> = MutableLiveData()


    fun getInviteCode(invitecode:Int,member_id:Int){
        // The field names are listed in the same order as the values passed to getRequestBody on
        // the next line.
        val params = JRequestBody("invitecode", "member_id")
        val requestBody = params.getRequestBody(invitecode, member_id)
        val disposable = mineRepository.submitInvite(requestBody)
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .checkSuccess()
            .subscribe(Consumer {
                // checkSuccess sits after observeOn, so it runs on the ui scheduler; only the
                // message of its element is forwarded.
                noDataResponese.postValue(DisplayView.successInfo(it.msg))
            }, Consumer { 
                noDataResponese.postValue(DisplayView.error(it))
            })
        addDisposable(disposable)
    }



    /**
     * getPosts and getPostsGame both post into posts, so if both are in flight the observer just
     * sees whichever result arrives last.
     */
    fun getPosts(id: Int) {
        val disposable = mineRepository.getPosts(id)
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .unwrapData()
            .subscribe(Consumer {
                posts.postValue(DisplayView.success(it))
            }, Consumer {
                posts.postValue(DisplayView.error(it))
            })
        addDisposable(disposable)
    }

    fun getPostsGame(id: Int) {
        val disposable = mineRepository.getPostsDetail(id)
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .unwrapData()
            .subscribe(Consumer {
                posts.postValue(DisplayView.success(it))
            }, Consumer {
                posts.postValue(DisplayView.error(it))
            })
        addDisposable(disposable)
    }
    fun loadUserInfo(){
        val disposable = mineRepository.getUserInfo()
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .unwrapData()
            .subscribe(Consumer {
                userInfo.postValue(DisplayView.success(it))
            }, Consumer {
                userInfo.postValue(DisplayView.error(it))
            })
        addDisposable(disposable)

    }
    //修改游戏个性签名
    fun updateGameSignature(game_person_signature : String){
        // Set before subscribing so the busy state covers the whole request; both callbacks reset
        // it to false.
        loadingStatus.postValue(true)
        // checkSuccess is applied before observeOn, so unlike in getInviteCode it runs on the io
        // thread. Its element supplies both the data and the msg for the result.
        val disposable = mineRepository.updateSignatureByQuery(game_person_signature)
            .checkSuccess()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(Consumer {
                loadingStatus.postValue(false)
                operationGameResult.postValue(DisplayView.successInfoAndData(it.data,it.msg))
            },Consumer{
                loadingStatus.postValue(false)
                operationGameResult.postValue(DisplayView.error(it))
            })
        addDisposable(disposable)

    }

    //修改个性签名
    fun updateSignature(person_signature: String){
        loadingStatus.postValue(true)
        val disposable = mineRepository.updateSignature(person_signature)
            .checkSuccess()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(Consumer {
                loadingStatus.postValue(false)
                operationResult.postValue(DisplayView.successInfoAndData(it.data,it.msg))
            },Consumer{
                loadingStatus.postValue(false)
                operationResult.postValue(DisplayView.error(it))
            })
        addDisposable(disposable)

    }


}
