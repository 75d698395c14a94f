/*
 * Sits between the network layer's Observable of HttpResponse envelopes and its callers. Every
 * item passes through checkSuccess, and unwrapData adds a map that takes out the payload; the
 * top-level functions give the same two steps as extensions.
 */
package com.weldaza.winemarket.click

import com.weldaza.winemarket.exception.ResponseException
import com.weldaza.winemarket.network.response.HttpResponse
import io.reactivex.Observable

/**
 * Turns a stream of response envelopes into what the callers use: checkSuccess lets only
 * successful envelopes through, unwrapData also takes their data out.
 */
object ResponseUnwrapper {

    /** The envelope code of a successful response, as GsonResponseBodyConverter checks it. */
    private const val SUCCESS_CODE = 200

    /**
     * Passes successful responses on whole (data and msg); a response with another code ends the
     * stream with the matching ResponseException.
     */
    @JvmStatic
    fun <T> checkSuccess(source: Observable<out HttpResponse<T>?>): Observable<HttpResponse<T>> =
        source.map { response ->
            if (response!!.code != SUCCESS_CODE) {
                // RxJava 2 never emits null items, so the !! above only narrows the declared
                // nullable type. A missing msg is passed on as an empty text.
                throw ResponseException.createException(response.code, response.msg ?: "")
            }
            response
        }

    /**
     * The data of each successful response. RxJava does not carry nulls, so a response without
     * data ends the stream with a NullPointerException.
     */
    @JvmStatic
    fun <T> unwrapData(source: Observable<out HttpResponse<T>?>): Observable<T> =
        checkSuccess(source).map { it.data }
}

fun <T> Observable<out HttpResponse<T>?>.checkSuccess(): Observable<HttpResponse<T>> =
    ResponseUnwrapper.checkSuccess(this)

fun <T> Observable<out HttpResponse<T>?>.unwrapData(): Observable<T> =
    ResponseUnwrapper.unwrapData(this)

/**
 * The unwrapData extension above compiles to the same JVM signature, so this function needs its
 * own JvmName.
 */
@JvmName("unwrapDataOf")
fun <T> unwrapData(source: Observable<out HttpResponse<T>?>): Observable<T> =
    ResponseUnwrapper.unwrapData(source)
