/*
 * Runs login, logout, phone binding, SMS code and password requests against LoginApi and reports
 * each outcome through LiveData. Most methods build a request body with JRequestBody, giving key
 * names in the same order as the values later passed to getRequestBody. The request then runs on
 * the io scheduler (wxLogin uses computation) and delivers on the ui scheduler. Calls wrapped by
 * checkSuccess keep the whole response, so their success state carries the server's msg. Calls
 * wrapped by unwrapData either use the payload or show a string resource instead. A successful
 * login also stores the LoginBean on the application object and saves it with JsonUtils.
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
import com.weldaza.winemarket.click.ResponseUnwrapper
import com.weldaza.winemarket.error.RetrofitFactory
import com.weldaza.winemarket.api2.LoginApi
import com.weldaza.winemarket.util.JsonUtils
import com.weldaza.winemarket.ui.base.viewmodel.BaseViewModel
import com.weldaza.winemarket.ui.common.model.DisplayView

import retrofit2.http.PUT

class LoginTestViewModel(val loginRepository: LoginApi, val schedulerProvider: SchedulerProvider) : BaseViewModel() {

    val success = MutableLiveData<String>()
    val error = MutableLiveData<String>()
    /**
     * Each DisplayView field is written by one method, except loginBean, which both login and
     * wxLogin fill.
     */
    val loginBean = MutableLiveData<DisplayView<LoginBean>>()
    /**
     * The DisplayView<Any> fields only ever receive a message through successInfo or an error,
     * never typed data.
     */
    val isSmsCodeRight = MutableLiveData<DisplayView<Any>>()
    val bindPhoneResponse = MutableLiveData<DisplayView<Any>>()
    val getCodeResponse = MutableLiveData<DisplayView<Any>>()
    val setPassWordNoResponse = MutableLiveData<DisplayView<Any>>()
    val loginOutResponse = MutableLiveData<DisplayView<Any>>()
    val setNewPassWordNoResponse = MutableLiveData<DisplayView<Any>>()
    val chanegPassWordNoResponse = MutableLiveData<DisplayView<Any>>()
    fun changePhone(username: String, code: String) {
        // Two keys match two values; adding a key without a matching value, or swapping their
        // order, changes what the server receives.
        val requestBody = JRequestBody("username", "code")
                .getRequestBody(username, code)
        // checkSuccess emits the whole response rather than its data, which is why response.msg is
        // reachable in the success lambda.
        val disposable = ResponseUnwrapper.checkSuccess(loginRepository.bindPhone(requestBody)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui()))
                .subscribe({ response ->
                    bindPhoneResponse.postValue(DisplayView.successInfo(response.msg))
                }, {
                    bindPhoneResponse.postValue(DisplayView.error(it))
                })
        addDisposable(disposable)
    }

    fun checkSmsCode(phone: String, code: String) {
        // The phone number goes under the username key and the request is sent through
        // loginRepository.register; its outcome lands in isSmsCodeRight.
        val requestBody = JRequestBody("username", "code").getRequestBody(phone, code)

        val disposable = ResponseUnwrapper.checkSuccess(loginRepository.register(requestBody)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui()))
                .subscribe({ result ->
                    isSmsCodeRight.postValue(DisplayView.successInfo(result.msg))

                }, { error ->
                    isSmsCodeRight.postValue(DisplayView.error(error))
                })
        addDisposable(disposable)
    }

    fun getSmsCode(phone: String, forgetpassword: String) {
        // forgetpassword is sent as given under the forget_password key, and the request goes out
        // through loginRepository.resetPassword, with the outcome posted to getCodeResponse.
        val requestBody = JRequestBody("username", "forget_password").getRequestBody(phone, forgetpassword)
        val disposable = ResponseUnwrapper.checkSuccess(loginRepository.resetPassword(requestBody)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui()))
                .subscribe({ result ->
                    getCodeResponse.postValue(DisplayView.successInfo(result.msg))
                }, { error ->
                    getCodeResponse.postValue(DisplayView.error(error))
                })
        addDisposable(disposable)
    }

    fun login(phone: String, password: String, code: String) {
        // Builds a login call on a freshly created service; the returned call is not subscribed.
        val service = RetrofitFactory.instance
                .createService(loginRepository.loginService::class.java)
        service.login(
                JRequestBody("username", "password", "code").getRequestBody(phone,
                        password, code)
        )
        // A second body with the same three fields is built for loginByPassword, and that is the
        // call this method subscribes to.
        val requestBody = JRequestBody("username", "password", "code").getRequestBody(phone,
                password, code)
        // successInfoAndData carries both result.data and result.msg, so observers get the
        // LoginBean and the server text in one state.
        val disposable = ResponseUnwrapper.checkSuccess(loginRepository.loginByPassword(requestBody)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui()))
                .subscribe({ result ->
                    loginBean.postValue(DisplayView.successInfoAndData(result.data, result.msg))
                    // The bean is set on the application object before it is saved, so code
                    // reading MKApplicationLike's loginBean sees it as soon as this callback has
                    // run.
                    MKApplicationLike.getInstance().loginBean = result.data
                    // Only the unwrapped bean is saved here, as in wxLogin, so readers of that key
                    // meet one shape.
                    JsonUtils.saveObject(MKApplicationLike.getInstance(), StorageKeys.loginBeanKey, result.data)
                }, { error ->
                    loginBean.postValue(DisplayView.error(error))
                })
        addDisposable(disposable)
    }

    fun logout() {
        // The logout payload is ignored; the success state shows the logout_success string
        // resource, and the stored LoginBean is left unchanged by this method.
        val disposable = ResponseUnwrapper.unwrapData(loginRepository.logout()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui()))
                .subscribe({

                    loginOutResponse.postValue(DisplayView.successInfo(MKApplicationLike.getInstance().getString(R.string.logout_success)))
                }, {
                    loginOutResponse.postValue(DisplayView.error(it))
                })
        addDisposable(disposable)
    }

    /**
     * The result goes to chanegPassWordNoResponse, not to setNewPassWordNoResponse, which only
     * setNewPassWordForForget writes, so observers must watch the matching field.
     */
    fun setNewPassWord(password: String, repassword: String) {
        val requestBody = JRequestBody("password", "repassword")
                .getRequestBody(password, repassword)
        val disposable = ResponseUnwrapper.checkSuccess(loginRepository.updatePassword(requestBody)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui()))
                .subscribe({ response ->
                    chanegPassWordNoResponse.postValue(DisplayView.successInfo(response.msg))
                }, {
                    chanegPassWordNoResponse.postValue(DisplayView.error(it))
                })
        addDisposable(disposable)
    }
    @PUT("Api/password")
    fun setNewPassWordForForget(password: String, rePassWord: String, username: String) {
        // The three fields are sent through loginRepository.loginByCode, and success shows the
        // setpassword_success resource rather than any server message.
        val requestBody = JRequestBody("password", "repassword", "username")
                .getRequestBody(password, rePassWord, username)
        val disposable = ResponseUnwrapper.unwrapData(loginRepository.loginByCode(requestBody)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui()))
                .subscribe({

                    setNewPassWordNoResponse.postValue(DisplayView.successInfo(MKApplicationLike.getInstance().getString(R.string.setpassword_success)))
                }, {
                    setNewPassWordNoResponse.postValue(DisplayView.error(it))
                })
        addDisposable(disposable)
    }

    fun setPassWordAndInviteNo(password: String, rePassWord: String, inviteCode: String) {

        // Uses the same password pair as setNewPassWordForForget but adds invitecode as the third
        // field, and sends it through loginRepository.sendCode.
        val requestBody = JRequestBody("password", "repassword", "invitecode")
                .getRequestBody(password, rePassWord, inviteCode)
        // On success, setPassWordNoResponse receives the same setpassword_success text that
        // setNewPassWordForForget shows.
        val disposable = ResponseUnwrapper.unwrapData(loginRepository.sendCode(requestBody)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui()))
                .subscribe({

                    setPassWordNoResponse.postValue(DisplayView.successInfo(MKApplicationLike.getInstance().getString(R.string.setpassword_success)))
                }, {
                    setPassWordNoResponse.postValue(DisplayView.error(it))
                })
        addDisposable(disposable)
    }
    fun wxLogin(wxCode: String) {
        val requestBody = JRequestBody("wx_code")
                .getRequestBody(wxCode)
        // This request runs on the computation scheduler; the unwrapped payload is itself the
        // LoginBean, so the success state has no server msg.
        val disposable = ResponseUnwrapper.unwrapData(loginRepository.loginByThirdParty(requestBody)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui()))
                .subscribe({ value ->
                    Log.d("微信登录accept", "login bean received")
                    loginBean.postValue(DisplayView.success(value))
                    MKApplicationLike.getInstance().loginBean = value
                    // The bean is saved under the same loginBeanKey as in login, so whichever
                    // login succeeds last overwrites the saved record.
                    JsonUtils.saveObject(MKApplicationLike.getInstance(), StorageKeys.loginBeanKey, value)
                }, { error ->
                    loginBean.postValue(DisplayView.error(error))
                })
        addDisposable(disposable)
    }
}
