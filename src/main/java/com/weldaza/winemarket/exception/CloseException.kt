/*
 * ResponseException subtype that createException returns for response code 100.
 */
package com.weldaza.winemarket.exception

import androidx.annotation.Keep

@Keep
class CloseException(code: Int, message: String, rawSting: String = "") :
    ResponseException(code, message, rawSting)
