/*
 * Passes each load straight to ImageLoadUtils.loadImage with the same context, uri and target
 * view.
 */
package com.weldaza.winemarket.widget.imagewatcher

import android.content.Context
import android.widget.ImageView
import com.weldaza.winemarket.util.ImageLoadUtils

/**
 * Loads the pictures that ImageWatcherHelper's viewer shows, through the app's image loader.
 */
class ImageWatcherLoader {
    fun load(context: Context, uri: String, imageView: ImageView) {
        ImageLoadUtils.loadImage(context, uri, imageView)
    }
}
