/*
 * Writes debug logs. The message is run through String.format only when arguments are given, and
 * Log.d's return value is passed back.
 */
package com.weldaza.winemarket.util

import android.util.Log

object LogUtils {

    @JvmStatic
    fun logDebug(tag: String?, format: String?, vararg args: Any?): Int {
        return if (args.isNotEmpty()) {
            // With arguments present, a null format throws here.
            Log.d(tag, String.format(format!!, *args))
        } else {
            Log.d(tag, format)
        }
    }

}
