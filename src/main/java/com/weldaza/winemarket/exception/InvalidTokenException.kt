/*
 * ResponseException subtype that createException returns for response code 40104.
 */
package com.weldaza.winemarket.exception

import androidx.annotation.Keep

@Keep
class InvalidTokenException(code: Int, message: String, rawSting: String = "") :
    ResponseException(code, message, rawSting)
