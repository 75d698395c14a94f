/*
 * ResponseException subtype that createException returns for response code 10034.
 */
package com.weldaza.winemarket.exception

import androidx.annotation.Keep

@Keep
class HideOrderNoIntergralException(code: Int, message: String, rawSting: String = "") :
    ResponseException(code, message, rawSting)
