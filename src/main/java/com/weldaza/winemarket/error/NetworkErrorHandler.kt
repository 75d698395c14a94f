/*
 * Maps a failed request's error to a numeric code and message, then hands both to the abstract
 * onError that a subclass implements. As an RxJava Consumer, accept checks the value's type to
 * choose the code and message. An invalid-token error also clears the saved login, posts to
 * app-wide LiveData channels, removes unread flags and opens the login chooser.
 */
package com.weldaza.winemarket.error

import android.content.Context
import android.util.Log
import com.weldaza.winemarket.app.MKApplicationLike
import com.weldaza.winemarket.config.BroadcastActions
import com.weldaza.winemarket.config.ResultStatus
import com.weldaza.winemarket.config.StorageKeys
import com.weldaza.winemarket.exception.CloseException
import com.weldaza.winemarket.exception.DialogTipsException
import com.weldaza.winemarket.exception.ExchangeException
import com.weldaza.winemarket.exception.HideOrderNoIntergralException
import com.weldaza.winemarket.exception.InvalidTokenException
import com.weldaza.winemarket.exception.OtherResponseException
import com.weldaza.winemarket.exception.RateChangeException
import com.weldaza.winemarket.exception.RefundStatusChangeException
import com.weldaza.winemarket.exception.ResponseException
import com.weldaza.winemarket.ui.login.LoginChooseActivity
import com.weldaza.winemarket.util.JsonUtils
import com.weldaza.winemarket.util.LiveDataBus
import com.weldaza.winemarket.util.getLiveData
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.functions.Consumer
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * The class is generic in T so it can serve as a Consumer of any error type. Its decisions come
 * from is-checks on the received value, not from T.
 */
abstract class NetworkErrorHandler<T> : Consumer<T> {

    override fun accept(t: T) {

        Log.e("网络请求", t.toString())

        // The when branches are tested top to bottom and the first match wins. Only the timeout
        // branch, and an else case whose value is not a ResponseException, reach the shared
        // onError call at the end; every other branch returns after its own call.
        var errorCode: Int
        var errorMessage: String?

        when (t) {
            is ConnectException -> {
                errorCode = -502
                errorMessage = "服务连接不可用"
                onError(errorCode, errorMessage)
                return
            }
            is SocketTimeoutException -> {
                // A timeout gets code -503 with an empty message and is reported by the final
                // onError call.
                errorCode = -503
                errorMessage = ""
            }
            is HttpException -> {
                // Every HttpException becomes -500 with a fixed message, whatever its HTTP status.
                errorCode = -500
                errorMessage = "系统其他异常"
                onError(errorCode, errorMessage)
                return
            }
            is ExchangeException -> {
                // This branch and the exception-specific ones below pass the exception's own
                // message to onError, and that message may be null.
                errorCode = 300
                errorMessage = t.message
                onError(errorCode, errorMessage)
                return
            }
            is CloseException -> {
                errorCode = 100
                errorMessage = t.message
                onError(errorCode, errorMessage)
                return
            }
            is OtherResponseException -> {
                errorCode = 400
                errorMessage = t.message
                onError(errorCode, errorMessage)
                return
            }
            is InvalidTokenException -> {
                // onError runs before logOut, so the subclass sees 40104 while the old login is
                // still held and before the login chooser opens.
                errorCode = 40104
                errorMessage = t.message
                onError(errorCode, errorMessage)
                logOut()
                return
            }
            is UnknownHostException-> {
                errorCode = -900
                errorMessage = "请检查网络"
                onError(errorCode, errorMessage)
                return
            }
            is RateChangeException -> {
                errorCode = 111
                errorMessage = t.message
                onError(errorCode, errorMessage)
                return
            }
            is RefundStatusChangeException -> {
                errorCode = 1111
                errorMessage = t.message
                onError(errorCode, errorMessage)
                return
            }
            is DialogTipsException-> {
                errorCode = 21000
                errorMessage = t.message
                onError(errorCode, errorMessage)
                return
            }
            is HideOrderNoIntergralException-> {
                errorCode = 10034
                errorMessage = t.message
                onError(errorCode, errorMessage)
                return
            }
            else -> {
                // Any other value is tried as a ResponseException. If the cast works, its message
                // goes out with code 400. If it fails, the ClassCastException is caught and the
                // final call sends 400 with 网络请求错误; a plain IOException takes this path.
                errorCode = 400
                errorMessage = "网络请求错误"
                try {
                    onError(errorCode, (t as ResponseException).message)
                    return
                } catch (e: Exception) {
                    // not a ResponseException: report the generic message below
                }
            }
        }
        onError(errorCode, errorMessage)
    }


    /**
     * errorMsg is null when the exception carries no message, and it is empty for timeouts.
     */
    abstract fun onError(errorCode: Int, errorMsg: String?)

    /**
     * Every step sits in one try, so the first failure skips the remaining steps. That failure is
     * reported to Bugly as a caught exception instead of reaching the caller.
     */
    private fun logOut() {
        try {
            MKApplicationLike.getInstance().loginBean = null
            JsonUtils.remove(MKApplicationLike.getInstance(), StorageKeys.instance.loginBeanKey)
            // postValue may be called from any thread. Each listed channel receives the success
            // value so its observers can react to the logout.
            LiveDataBus.instance.getLiveData<Any>(BroadcastActions.instance.logoutAction).postValue(ResultStatus.instance.successValue)
            LiveDataBus.instance.getLiveData<Any>(BroadcastActions.instance.messageUnReadAction).postValue(ResultStatus.instance.successValue)
            LiveDataBus.instance.getLiveData<Any>(BroadcastActions.instance.shopCarAction).postValue(ResultStatus.instance.successValue)
            LiveDataBus.instance.getLiveData<Any>(BroadcastActions.instance.mineAction).postValue(ResultStatus.instance.successValue)
            LiveDataBus.instance.getLiveData<Any>(BroadcastActions.instance.rewardAction).postValue(ResultStatus.instance.successValue)
            LiveDataBus.instance.getLiveData<Any>(BroadcastActions.instance.homePageAction).postValue(ResultStatus.instance.successValue)
            // The address channel is reset with null instead of the success value.
            LiveDataBus.instance.getLiveData<String>(BroadcastActions.instance.addressAction).postValue(null)

            // Removes the safe-box unread markers from the un_read preferences; apply writes the
            // change without blocking.
            val internalSettings = MKApplicationLike.getInstance().getSharedPreferences("un_read", Context.MODE_PRIVATE)
            val editor = internalSettings.edit()
            editor.remove("safe_box_in")
            editor.remove("safe_box_out")
            editor.remove("game_safe_box_out")
            editor.remove("game_safe_box_out")
            editor.apply()

            MKApplicationLike.getInstance().appContext.logOut(MKApplicationLike.getInstance())
            val context = MKApplicationLike.getInstance().activity
            LoginChooseActivity.startFromContext(context)
        } catch (e: Exception) {
            CrashReport.postCatchedException(Throwable("logout 错误 " + e.message))
        }
    }

}
