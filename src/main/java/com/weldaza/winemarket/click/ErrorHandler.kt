/*
 * Collects error reporting and unread-marker storage in one object. showError logs any failure,
 * then maps it through messageOf to a user text and shows it as a toast, while setUnread and
 * isUnread write and read booleans in one private preferences file. The top-level functions offer
 * the same call as an extension and as a plain function.
 */
package com.weldaza.winemarket.click

import android.content.Context
import android.util.Log
import com.weldaza.winemarket.exception.ResponseException
import com.weldaza.winemarket.util.ToastUtils
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Shows a failed request or check to the user, and keeps the per-user "unread" markers (the
 * "un_read" preferences that AppContext clears on login and logout).
 */
object ErrorHandler {

    private const val TAG = "ErrorHandler"
    private const val UNREAD_PREFS = "un_read"

    /**
     * Logs throwable and, when showToast is true, shows its message as a toast: the server's
     * message for a ResponseException, a fixed text for a network failure, else the throwable's
     * own message. A null throwable is ignored.
     */
    @JvmStatic
    @JvmOverloads
    fun showError(context: Context?, throwable: Throwable?, showToast: Boolean = true) {
        if (throwable == null) return
        // Logging comes before the toast checks, so a failure is logged even when the toast is
        // turned off or there is no context.
        Log.e(TAG, throwable.toString())
        if (!showToast || context == null) return
        val message = messageOf(throwable)
        // An empty text, such as a ResponseException built with an empty message, shows no toast.
        if (message.isNotEmpty()) {
            ToastUtils.showToast(context, message)
        }
    }

    private fun messageOf(throwable: Throwable): String = when (throwable) {
        is ResponseException -> throwable.message
        is ConnectException -> "服务连接不可用"
        is SocketTimeoutException -> "网络请求超时"
        is UnknownHostException -> "请检查网络"
        is HttpException -> "系统其他异常"
        else -> throwable.message ?: "网络请求错误"
    }

    @JvmStatic
    fun setUnread(context: Context, key: String, unread: Boolean) {
        context.getSharedPreferences(UNREAD_PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, unread).apply()
    }

    /**
     * A key that was never written reads as false.
     */
    @JvmStatic
    fun isUnread(context: Context, key: String): Boolean =
        context.getSharedPreferences(UNREAD_PREFS, Context.MODE_PRIVATE).getBoolean(key, false)
}

fun Context.showError(throwable: Throwable?, showToast: Boolean = true) =
    ErrorHandler.showError(this, throwable, showToast)

@JvmName("showErrorIn")
fun showError(context: Context, throwable: Throwable?, showToast: Boolean = true) =
    ErrorHandler.showError(context, throwable, showToast)
