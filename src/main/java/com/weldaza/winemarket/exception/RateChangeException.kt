package com.weldaza.winemarket.exception

import androidx.annotation.Keep

/**汇率变化引发的Exception*/
@Keep
class RateChangeException(code: Int, message: String, rawSting: String = "") :
    ResponseException(code, message, rawSting)
