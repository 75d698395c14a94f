/*
 * Carries a server response code, message and raw body text as an IOException, and its factory
 * turns a code into the matching subtype so callers can branch on the exception type.
 */
package com.weldaza.winemarket.exception

import androidx.annotation.Keep
import java.io.IOException

@Keep
open class ResponseException(
    val code: Int,
    override val message: String,
    val rawSting: String = "") : IOException(message) {

    val fullMessage: String
        get() = "response code is $code,message -> $message,rawSting->$rawSting"

    companion object {

        @JvmStatic
         fun createException(
            code: Int,
            message: String,
            rawSting: String = ""
        ): ResponseException {
            // For example, 40104 yields InvalidTokenException and 1111 yields
            // RefundStatusChangeException, while an unlisted code such as 500 gets a plain
            // ResponseException.
            return when (code) {
                40104 -> InvalidTokenException(code, message, rawSting)
                100 -> CloseException(code, message, rawSting)
                400 -> OtherResponseException(code, message, rawSting)
                10034 -> HideOrderNoIntergralException(code, message, rawSting)
                21000 -> DialogTipsException(code, message, rawSting)
                111 -> RateChangeException(code, message, rawSting)
                300 -> ExchangeException(code, message, rawSting)
                1111 -> RefundStatusChangeException(code, message, rawSting)
                else -> ResponseException(code, message, rawSting)

            }

        }
    }

}
