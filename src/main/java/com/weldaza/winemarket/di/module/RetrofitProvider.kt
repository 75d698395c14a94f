/*
 * Builds OkHttpClient and Retrofit instances and keeps the latest of each in the ClientFactory
 * companion. createClient fixes the user token and push id into TokenHeaderInterceptor, and
 * createRetrofit wraps a given client with the RxJava2 call adapter, the scalar and Gson
 * converters and the fixed base URL. Each call replaces the stored instance, so a new token needs
 * a new client and then a new Retrofit built on it.
 */
package com.weldaza.winemarket.di.module

import android.util.Log
import com.weldaza.winemarket.app.SophixStubApplication
import com.weldaza.winemarket.network.ApiRedirectInterceptor
import com.weldaza.winemarket.converter.GsonConverterFactory
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.DeviceUtils
import com.weldaza.winemarket.util.Md5Utils
import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

class RetrofitProvider {

    companion object ClientFactory {

        /**
         * Overwritten by every createClient call and only read to return the client just built.
         */
        private lateinit var okHttpClient:OkHttpClient
        private lateinit var retrofit: Retrofit

        fun createClient(gtcid: String,userToken:String): OkHttpClient {
            // Configured but never attached to the client
            val  loggingInterceptor=  HttpLoggingInterceptor(HttpLogger)

            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            // Read and connect timeouts are 20 s here, against 15 s and 7 s in HttpClientModule.
            okHttpClient=OkHttpClient
                .Builder()
                .writeTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .connectTimeout(20L, TimeUnit.SECONDS)
                .addInterceptor(TokenHeaderInterceptor(userToken, gtcid))
                .addInterceptor(ApiRedirectInterceptor)
                .addNetworkInterceptor(NoOpInterceptor)
                .build()
            return okHttpClient
        }

        fun createRetrofit(client: OkHttpClient,gson: Gson): Retrofit {
           retrofit = Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .baseUrl("https://app.shop.example/")
                .build()
            return retrofit
        }

        /**
         * The token and push id are captured when the client is built, so requests keep sending
         * those values until createClient is called again.
         */
        private class TokenHeaderInterceptor(private val userToken: String, private val gtcid: String) : Interceptor {

            override fun intercept(chain: Interceptor.Chain): Response {
                val timestamp = AppUtils.currentTimestamp()

                val request = chain.request()
                val url = request.url()
                Log.e("#############",url.toString())
                val imei = Md5Utils.md5(DeviceUtils.getImei(SophixStubApplication.app))
                val androidId = Md5Utils.md5(DeviceUtils.getAndroidId(SophixStubApplication.app))
                return chain.proceed(
                    request.newBuilder()
                        .addHeader("apptoken", AppUtils.buildSignature(timestamp,
                            url.toString().split("/", "?")[4]))
                        .addHeader("timestamp", timestamp)
                        .addHeader("usertoken", userToken)
                        .addHeader("gtcid", gtcid)
                        .addHeader("imei",imei)
                        .addHeader("androidid", androidId)
                        .addHeader("devicetype", "1")
                        .build()
                )
            }
        }

        private object NoOpInterceptor : Interceptor {

            override fun intercept(chain: Interceptor.Chain): Response {
                return chain.proceed(chain.request())
            }
        }

        /**
         * Writes each logger message to Logcat at debug level between start and end marker lines.
         */
        private object HttpLogger : HttpLoggingInterceptor.Logger {

            override fun log(message: String) {
                android.util.Log.d("HttpManager", "start====================================================================")
                android.util.Log.d("HttpManager", message)
                android.util.Log.d("HttpManager", "end ====================================================================")
            }
        }


    }



}
