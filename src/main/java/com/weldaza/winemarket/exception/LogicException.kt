package com.weldaza.winemarket.exception

import androidx.annotation.Keep

/**由于逻辑语义上的问题抛出的异常*/
@Keep
open class LogicException(message: String):Exception(message)
