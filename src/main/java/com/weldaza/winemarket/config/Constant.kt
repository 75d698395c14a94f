/*
 * Exposes AppConfig's WeChat app id and page size, read once when the object first loads.
 */
package com.weldaza.winemarket.config

/**
 * The WeChat app id and the list page size under the names MarketHelper uses; the values are the
 * ones in AppConfig.
 */
object Constant {

    @JvmField
    val WX_APPID: String = AppConfig.wechatAppId

    @JvmField
    val pageSize: Int = AppConfig.pageSize
}
