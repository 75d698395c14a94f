/*
 * An OkHttp interceptor that reads the system property on every request, so setting or clearing it
 * changes the next call without rebuilding a client. Only scheme, host and port come from the
 * configured URL, and any path in it is ignored. The header joins the request's first host and
 * port with a colon, so an https URL without an explicit port records 443.
 */
package com.weldaza.winemarket.network

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The one setting that points the app's HTTP clients at another server: when the system property
 * `winemarket.api.url` holds a base URL (the API stand-in on this machine, say), every request goes
 * there with its own path and query, and the host it was written for in `X-Original-Host`. Unset,
 * requests go to the hosts written in the code.
 */
object ApiRedirectInterceptor : Interceptor {

    const val SETTING = "winemarket.api.url"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A value HttpUrl cannot parse gives null here, so the request goes out unchanged, just as
        // when the property is unset.
        val target = System.getProperty(SETTING)?.let { HttpUrl.parse(it) } ?: return chain.proceed(request)
        val url = request.url()
        val redirected = url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build()
        return chain.proceed(request.newBuilder()
                .url(redirected)
                .header("X-Original-Host", url.host() + ":" + url.port())
                .build())
    }
}
