/*
 * Drives the account screens' network calls. Each public method builds a form body from its
 * arguments, calls one LoginApi endpoint on a background scheduler, switches to the UI scheduler
 * and posts a DisplayView success or error to a LiveData field that the screen observes. Every
 * subscription is passed to addDisposable rather than dropped. Only the two login paths, login and
 * wxLogin, reach beyond their own LiveData field. Both post to loginBean, set the application's
 * loginBean and save the same bean to preferences under StorageKeys.loginBeanKey.
 */
package com.weldaza.winemarket.model.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.weldaza.winemarket.R
import com.weldaza.winemarket.app.MKApplicationLike
import com.weldaza.winemarket.bean.LoginBean
import com.weldaza.winemarket.config.StorageKeys
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.model.net.JRequestBody
import com.weldaza.winemarket.click.checkSuccess
import com.weldaza.winemarket.click.unwrapData
import com.weldaza.winemarket.api2.LoginApi
import com.weldaza.winemarket.util.JsonUtils
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView
import retrofit2.http.PUT

/**
 * 登录ViewModel
 * 描述：定义登录时的数据和相关逻辑
 */

class LoginViewModel(val loginRepository: LoginApi, val schedulerProvider: SchedulerProvider) : BaseViewModel() {

    val success = MutableLiveData<String>()
    val error = MutableLiveData<String>()

    /**
     * Both login and wxLogin post here, so an observer gets either path's result in one stream and
     * cannot tell which one produced a value.
     */
    val loginBean = MutableLiveData<DisplayView<LoginBean>>()
    val isSmsCodeRight = MutableLiveData<DisplayView<Any>>()
    val bindPhoneResponse = MutableLiveData<DisplayView<Any>>()
    /**
     * Filled by getSmsCode.
     */
    val getCodeResponse = MutableLiveData<DisplayView<Any>>()
    /**
     * Filled by setPassWordAndInviteNo.
     */
    val setPassWordNoResponse = MutableLiveData<DisplayView<Any>>()
    val loginOutResponse = MutableLiveData<DisplayView<Any>>()
    /**
     * Filled by setNewPassWordForForget.
     */
    val setNewPassWordNoResponse = MutableLiveData<DisplayView<Any>>()
    /**
     * Filled by setNewPassWord.
     */
    val chanegPassWordNoResponse = MutableLiveData<DisplayView<Any>>()


    /**
     * 验证短信验证码是否正确
     */
    fun checkSmsCode(phone: String, code: String) {
        // The names given to JRequestBody line up with the values given to getRequestBody in the
        // same order, so phone is sent as username and code as code.
        val rb = JRequestBody("username", "code").getRequestBody(phone, code)
        // Verification goes through the register endpoint. Because checkSuccess comes after
        // observeOn, its check runs on the UI scheduler, and a passing response reaches the first
        // callback carrying the msg that is posted as the success text.
        val disposable = loginRepository.register(rb)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .checkSuccess()
            .subscribe(
                {
                    isSmsCodeRight.postValue(DisplayView.successInfo(it.msg))
                },
                {
                    // Errors from both the request and checkSuccess end up here, so the screen
                    // reads every outcome from isSmsCodeRight alone.
                    isSmsCodeRight.postValue(DisplayView.error(it))
                }
            )
        addDisposable(disposable)
    }

    /**
     * 修改手机号码
     */
    fun changePhone(username: String, code: String) {
        // Uses the same body shape as checkSmsCode, but the request goes to bindPhone and the
        // result goes to bindPhoneResponse.
        val rb = JRequestBody("username", "code").getRequestBody(username, code)
        val disposable = loginRepository.bindPhone(rb)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .checkSuccess()
            .subscribe(
                {
                    bindPhoneResponse.postValue(DisplayView.successInfo(it.msg))
                },
                {
                    bindPhoneResponse.postValue(DisplayView.error(it))
                }
            )
        addDisposable(disposable)
    }

    fun getSmsCode(phone: String, forgetpassword: String) {
        // The request goes to resetPassword with the phone sent as username and forgetpassword
        // sent as forget_password. On success, getCodeResponse carries the server's msg.
        val rb = JRequestBody("username", "forget_password").getRequestBody(phone, forgetpassword)
        val disposable = loginRepository.resetPassword(rb)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .checkSuccess()
            .subscribe(
                {
                    getCodeResponse.postValue(DisplayView.successInfo(it.msg))
                },
                {

                    getCodeResponse.postValue(DisplayView.error(it))
                }
            )
        addDisposable(disposable)
    }


    /**
     * 通过密码登录
     * @param phone：手机号码
     * @param password：密码
     * @param code：验证码
     */
    fun login(phone: String, password: String, code: String) {
        // All three values go into one body; nothing here checks whether any of them is empty
        // before sending.
        val rb = JRequestBody("username", "password", "code").getRequestBody(phone, password, code)
        val disposable = loginRepository.loginByPassword(rb)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .checkSuccess()
            .subscribe(
                {
                    // The screen is notified before the bean is stored. Since postValue delivers
                    // later on the main thread, both stores below are done by the time an observer
                    // runs.
                    loginBean.postValue(DisplayView.successInfoAndData(it.data, it.msg))
                    // Sets the in-memory login state on the application object; wxLogin sets the
                    // same property.
                    MKApplicationLike.getInstance().loginBean = it.data
                    // Stores the unwrapped bean under the same key and in the same shape as
                    // wxLogin.
                    JsonUtils.saveToPrefs(MKApplicationLike.getInstance(), StorageKeys.loginBeanKey, it.data)
                },
                {
                    // On failure, neither the application bean nor preferences are touched, so any
                    // earlier login state stays as it was.
                    loginBean.postValue(DisplayView.error(it))
                }
            )
        addDisposable(disposable)
    }


    /**
     * 退出登录
     */
    fun logout() {
        // No body is sent. The unwrapped value is ignored, and the success text comes from the
        // logout_success string resource rather than the server. This method does not change the
        // application's loginBean or the saved preferences.
        val disposable = loginRepository.logout()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .unwrapData()
                .subscribe(
                    {
                        loginOutResponse.postValue(DisplayView.successInfo(MKApplicationLike.getInstance().getString(R.string.logout_success)))
                    },
                    {
                        loginOutResponse.postValue(DisplayView.error(it))
                    }
                )
        addDisposable(disposable)
    }



    /**
     * 重置密码
     */
    fun setNewPassWord(password: String, repassword: String) {
        // Unlike setNewPassWordForForget, no username is sent, and the server's msg becomes the
        // success text.
        val rb = JRequestBody("password", "repassword").getRequestBody( password, repassword)
        val disposable = loginRepository.updatePassword(rb)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .checkSuccess()
            .subscribe(
                {
                    chanegPassWordNoResponse.postValue(DisplayView.successInfo(it.msg))
                },
                {
                    chanegPassWordNoResponse.postValue(DisplayView.error(it))
                }
            )
        addDisposable(disposable)
    }

    /**
     * 忘记密码  重新设置密码
     */
    @PUT("Api/password")
    fun setNewPassWordForForget(password: String, rePassWord: String, username: String) {
        // The PUT annotation above has no effect on a ViewModel method; the request is made by
        // loginByCode on the API, which sends PUT Api/password.
        val rb = JRequestBody("password", "repassword", "username").getRequestBody( password, rePassWord, username)
        // The body carries password, repassword and username. On success, the message is always
        // the local setpassword_success string, whatever the server returned.
        val disposable = loginRepository.loginByCode(rb)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .unwrapData()
            .subscribe(
                {
                    setNewPassWordNoResponse.postValue(DisplayView.successInfo(MKApplicationLike.getInstance().getString(R.string.setpassword_success)))
                },
                {
                    setNewPassWordNoResponse.postValue(DisplayView.error(it))
                }
            )
        addDisposable(disposable)
    }




    /**
     * 设置密码和邀请码
     */
    fun setPassWordAndInviteNo(password: String, rePassWord: String, inviteCode: String) {
        val rb = JRequestBody("password", "repassword", "invitecode").getRequestBody( password, rePassWord, inviteCode)
        // Sent through sendCode with invitecode as the third field. It shares the
        // setpassword_success text with setNewPassWordForForget but posts to its own field.
        val disposable = loginRepository.sendCode(rb)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .unwrapData()
            .subscribe(
                {
                    setPassWordNoResponse.postValue(DisplayView.successInfo(MKApplicationLike.getInstance().getString(R.string.setpassword_success)))
                },
                {
                    setPassWordNoResponse.postValue(DisplayView.error(it))
                }
            )
        addDisposable(disposable)
    }

    /**
     * 微信登录
     */
    fun wxLogin(wxCode: String) {
        val rb = JRequestBody("wx_code").getRequestBody( wxCode)
        // Runs the request on the computation scheduler, while every other call in this class uses
        // io.
        val disposable = loginRepository.loginByThirdParty(rb)
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .unwrapData()
            .subscribe(
                {
                    Log.d("微信登录accept", it.toString())
                    // Here the success value is the bean itself with no server message, whereas
                    // login also passes msg.
                    loginBean.postValue(DisplayView.success(it))
                    MKApplicationLike.getInstance().loginBean = it
                    // Writes under the same key as login, so whichever login of either kind
                    // succeeded last is the one left in preferences.
                    JsonUtils.saveToPrefs(MKApplicationLike.getInstance(), StorageKeys.loginBeanKey, it)
                },
                {
                    loginBean.postValue(DisplayView.error(it))
                }
            )
        addDisposable(disposable)
    }
}
