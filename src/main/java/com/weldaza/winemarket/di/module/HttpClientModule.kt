/*
 * Builds the app's OkHttpClient, whose HeaderInterceptor adds a timestamp, a signature from
 * AppUtils.buildSignature, the user token, the push client id and device identifiers to every
 * request, and passes Retrofit construction to RetrofitProvider. The user token and push id are
 * looked up on every request rather than fixed when the client is built.
 */
package com.weldaza.winemarket.di.module

import com.weldaza.winemarket.app.AppContext
import com.weldaza.winemarket.app.MKApplicationLike
import com.weldaza.winemarket.app.SophixStubApplication
import com.weldaza.winemarket.network.ApiRedirectInterceptor
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.DeviceUtils
import com.weldaza.winemarket.util.Md5Utils
import com.google.gson.Gson
import com.igexin.sdk.PushManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

class HttpClientModule {

    fun createOkHttpClient(): OkHttpClient {
        val appContext = AppContext()
        // Configured but never attached to the client
        val loggingInterceptor = HttpLoggingInterceptor(ModuleLogger)

        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)

        // Application interceptors run in the order added, so the headers and the signature are
        // set from the URL before ApiRedirectInterceptor sees the request.
        return OkHttpClient
            .Builder()
            .writeTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(15L, TimeUnit.SECONDS)
            .connectTimeout(7L, TimeUnit.SECONDS)
            .addInterceptor(HeaderInterceptor(appContext))
            .addInterceptor(ApiRedirectInterceptor)
            .addNetworkInterceptor(PlainInterceptor)
            .build()
    }

    /**
     * Delegates to RetrofitProvider.createRetrofit, which also keeps the built Retrofit in its
     * companion field.
     */
    fun createRetrofit(client: OkHttpClient, gson: Gson): Retrofit {
        return RetrofitProvider.createRetrofit(client,gson)
    }

    private class HeaderInterceptor(private val appContext: AppContext) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {

            val timestamp = AppUtils.currentTimestamp()
            val request = chain.request()

            val url = request.url()
            // A null client id from the push SDK becomes an empty header value.
            val gtcidStr = PushManager.getInstance().getClientid(MKApplicationLike.getInstance()) ?: ""
            val imei = Md5Utils.md5(DeviceUtils.getImei(SophixStubApplication.app))
            val androidId = Md5Utils.md5(DeviceUtils.getAndroidId(SophixStubApplication.app))

            return chain.proceed(
                request.newBuilder()
                    .addHeader("apptoken", AppUtils.buildSignature(timestamp,
                        url.toString().split("/", "?")[4]))
                    .addHeader("timestamp", timestamp)
                    .addHeader("usertoken", appContext.userToken)
                    .addHeader("gtcid", gtcidStr)
                    .addHeader("imei",imei)
                    .addHeader("androidid", androidId)
                    .addHeader("devicetype", "1")
                    .build()
            )


        }
    }

    private object PlainInterceptor : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            return chain.proceed(chain.request())
        }
    }

    private object ModuleLogger : HttpLoggingInterceptor.Logger {

        override fun log(message: String) {
            android.util.Log.d("HttpModule", message)
        }
    }
}
