/*
 * Wraps another CommonApi and forwards every interface call to it unchanged, adding one multi-file
 * upload on top. uploadFiles2 turns each Uri into a multipart part, with the MIME type taken from
 * the content resolver or the file extension. It calls delegate.uploadFiles once per part,
 * blocking the calling thread until each call finishes in turn. It stops at the first transport
 * error or non-2xx status; otherwise it joins the returned url lists into one response built
 * locally. schedulerProvider is accepted but never stored.
 */
package com.weldaza.winemarket.api2

import android.app.Application
import android.content.ContentResolver
import android.net.Uri
import android.webkit.MimeTypeMap

import androidx.core.net.toFile

import com.weldaza.winemarket.api.CommonApi
import com.weldaza.winemarket.app.MKApplicationLike
import com.weldaza.winemarket.network.response.Express
import com.weldaza.winemarket.network.response.HttpResponse
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.common.model.ExpressCompany
import com.weldaza.winemarket.ui.common.model.RefundReason
import com.weldaza.winemarket.ui.job.model.Job
import com.weldaza.winemarket.ui.share.model.ShareDefaultParam
import com.weldaza.winemarket.ui.share.model.ShareParam

import io.reactivex.Observable
import java.io.IOException

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.adapter.rxjava2.Result

class ApiUploader(private val delegate: CommonApi,
                  schedulerProvider: SchedulerProvider)
    : CommonApi {


    @Throws(IOException::class)
    private fun createFormPart(key: String, uri: Uri): MultipartBody.Part {
        // toFile needs a file-scheme Uri; any other scheme throws here, before the MIME lookup
        // runs.
        val file = uri.toFile()
        // A missing MIME type becomes an IOException thrown straight out of uploadFiles2, not an
        // Observable error.
        val mimeType = getMimeType(uri, MKApplicationLike.getInstance())
                ?: throw IOException("can not get mimetype")
        val requestFile = RequestBody.create(MediaType.parse(mimeType), file)
        return MultipartBody.Part.createFormData(key, file.name, requestFile)
    }

    fun getMimeType(uri: Uri, application: Application): String? {
        val mimeType: String? = if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            application.contentResolver.getType(uri)
        } else {
            val fileExtension = uri.toString().let {
                it.substring(it.lastIndexOf(".") + 1)
            }
            MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(fileExtension.toLowerCase())
        }

        return mimeType
    }

    // Uploads each file on its own, then merges the returned urls into one response
    @Throws(IOException::class)
    fun uploadFiles2(uris: List<Uri>): Observable<HttpResponse<List<String>>> {
        // Every part is built before any upload starts, so one bad Uri fails the call before
        // anything is sent.
        val parts = uris.map { uri ->
            createFormPart("file[]", uri)
        }
        // Each file goes in its own request, sent one at a time; blockingFirst waits for the
        // Result before the next upload starts.
        val futures = parts.map { part ->
            delegate.uploadFiles(listOf(part))
                    .blockingFirst()
        }
        // isError marks a transport failure. A response that arrived but is not 2xx is checked
        // separately below.
        for (future in futures) {
            if (future.isError) {
                return Observable.error(future.error())
            }
            val response = future.response()
            if (response != null && !response.isSuccessful) {
                return Observable.error(IOException("upload returned http " + response.code()))
            }
        }
        // The !! operators assume every successful response has a body with data; a null there
        // throws NullPointerException.
        val results = futures.map {
            it.response()!!.body()!!.data
        }
        // Input order is kept: per-file lists [a] and [b, c] become [a, b, c].
        val list = results.flatMap {
            ArrayList<String>(it.size).apply {
                addAll(it)
            }
        }
        return Observable.just(HttpResponse<List<String>>().apply {
            code = 200
            msg = ""
            data = list
        })
    }

    /**
     * The remaining overrides pass straight through to the wrapped API.
     */
    override fun getDeliveryCompanies() = delegate.getDeliveryCompanies()

    override fun getJobIntegral() = delegate.getJobIntegral()

    override fun getRefundReasons() = delegate.getRefundReasons()

    override fun getShareConfig(type: Int) = delegate.getShareConfig(type)

    override fun getShareDefaultImages(type: Int) = delegate.getShareDefaultImages(type)

    override fun queryExpress(expressCode: String, expressNo: String)
            = delegate.queryExpress(expressCode, expressNo)

    override fun uploadFiles(files: List<MultipartBody.Part>)
            = delegate.uploadFiles(files)
}
