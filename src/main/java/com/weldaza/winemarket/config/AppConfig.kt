/*
 * Keeps constant settings and two mutable values in one object. @JvmField makes each property a
 * static field that Java reads directly, and the hand-written getters return the same values for
 * callers that use a method.
 */
package com.weldaza.winemarket.config

/**
 * App-wide configuration values. Kotlin code reads them as `AppConfig.x` or `AppConfig.instance.x`;
 * Java code goes through `AppConfig.instance`, `AppConfig.config` or `AppConfig.Companion`, which
 * are all this same object.
 */
object AppConfig {

    @JvmField
    val instance: AppConfig = this

    @JvmField
    val config: AppConfig = this

    @JvmField
    val Companion: AppConfig = this

    /** Page size sent with the paged list requests. */
    @JvmField
    val pageSize: Int = 20

    /** Error code of a hide-order return refused for lack of integral (see NetworkErrorHandler). */
    @JvmField
    val insufficientIntegralCode: Int = 10034

    @JvmField
    val wechatAppId: String = "YOUR_WECHAT_APP_ID"

    @JvmField
    val alipaypay_type: String = "alipay"

    @JvmField
    val wechatpay_type: String = "wxpay"

    /** Banner auto-scroll delay in milliseconds. */
    @JvmField
    val bannerDelayTime: Int = 3000

    /** One 亿: amounts at or above it are shown in 亿. */
    @JvmField
    val smallAmountLimit: Long = 100000000L

    /** One 万: amounts below smallAmountLimit are shown in 万. */
    @JvmField
    val tenThousand: Long = 10000L

    /** Upper bound of a single prize withdrawal. */
    @JvmField
    val largeAmountLimit: Long = 100000000L

    /** Seconds of the verification-code countdown. */
    @JvmField
    val timeoutSeconds: Long = 60L

    /** Pays the order again by itself when the user comes back from a recharge started for it. */
    @JvmField
    val isAutoPayEnabled: Boolean = true

    /** Set while the game share flow must not award the share prize. */
    @JvmField
    var loginRequired: Boolean = false

    /**
     * Private consts are inlined, so other code reaches these values only through getKf5Domain and
     * getKf5AppKey.
     */
    private const val KF5_DOMAIN = "support.shop.example"
    private const val KF5_APP_KEY = "YOUR_KF5_APP_KEY"

    /** Wine coins per yuan, from the server config. */
    private var wineCurrencyRate: Int = 0

    fun getPageSize(): Int = pageSize

    fun getWechatAppId(): String = wechatAppId

    fun getAlipayPayType(): String = alipaypay_type

    fun getWechatPayType(): String = wechatpay_type

    fun getSmallAmountLimit(): Long = smallAmountLimit

    fun getKf5Domain(): String = KF5_DOMAIN

    fun getKf5AppKey(): String = KF5_APP_KEY

    @JvmStatic
    fun getWineCurrencyRate(): Int = wineCurrencyRate

    @JvmStatic
    fun setWineCurrencyRate(rate: Int) {
        wineCurrencyRate = rate
    }
}
