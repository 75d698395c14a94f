/*
 * Wraps a UI-facing result as a success flag plus data, an error or an info message. The
 * constructor is private, so only the factory methods build it. A result from error has null data.
 * A result from successInfo has null data and the given message. success(data, info) and
 * successInfoAndData produce the same result.
 */
package com.weldaza.winemarket.ui.common.model

class DisplayView<T> private constructor(val success: Boolean = false, val error: Throwable? = null, val data: T? = null, val successinfo: String? = "") {
    companion object {

        @JvmStatic
        fun <T> success(data: T): DisplayView<T> {
            return DisplayView(true, data = data)

        }

        @JvmStatic
        fun <T> error(error: Throwable): DisplayView<T> {
            return DisplayView(false, error = error)

        }

        @JvmStatic
        fun <T> success(data: T, info: String): DisplayView<T> {
            return DisplayView(true, data = data, successinfo = info)
        }

        @JvmStatic
        fun <T> successInfo(info: String): DisplayView<T> {
            return DisplayView(true, successinfo = info)
        }

        @JvmStatic
        fun <T> successInfoAndData(data: T, info: String): DisplayView<T> {
            return DisplayView(true, data = data, successinfo = info)
        }

    }
}
