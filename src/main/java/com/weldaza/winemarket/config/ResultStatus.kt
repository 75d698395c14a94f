/*
 * Gives one refresh-signal string under many property and function names, so Java and Kotlin
 * callers can each compare against whichever name they use.
 */
package com.weldaza.winemarket.config

/**
 * The value posted on a LiveDataBus channel to say "this happened, refresh". Observers compare the
 * delivered value with it and reset the channel to "" afterwards. It is the same "success" text
 * that MessageCenterActivity posts and JobListActivity checks for.
 */
object ResultStatus {

    /**
     * Every member below returns this same text, so they are interchangeable.
     */
    const val SUCCESS_VALUE: String = "success"

    @JvmField
    val instance: ResultStatus = this

    @JvmField
    val successValue: String = SUCCESS_VALUE

    @JvmField
    val success: String = SUCCESS_VALUE

    fun success(): String = SUCCESS_VALUE

    fun successStatus(): String = SUCCESS_VALUE

    fun getSuccessValue(): String = SUCCESS_VALUE

    fun getSuccessCode(): String = SUCCESS_VALUE
}
