package com.weldaza.winemarket.click

import android.net.Uri
import com.weldaza.winemarket.api2.ApiUploader
import com.weldaza.winemarket.network.response.HttpResponse
import com.weldaza.winemarket.widget.ImageSelectorView
import io.reactivex.Observable

/**
 * Uploads the images picked in an ImageSelectorView.
 */
object ImageUploadHelper {

    /**
     * Uploads every item's file (its url is a file:// uri) through uploader and returns one
     * response holding the uploaded urls in the order of items. The uploads run when this is
     * called, on the calling thread.
     */
    @JvmStatic
    fun uploadImages(items: List<ImageSelectorView.ImageItem>, uploader: ApiUploader): Observable<HttpResponse<List<String>>> =
        uploader.uploadFiles2(items.map { Uri.parse(it.url) })
}
