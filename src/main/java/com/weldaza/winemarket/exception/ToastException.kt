package com.weldaza.winemarket.exception

import androidx.annotation.Keep

/**使用Toast提示的异常*/
@Keep
class ToastException(message: String):LogicException(message)
