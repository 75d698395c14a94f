/*
 * Provides static image and text setters for data binding, plus a top-level Kotlin entry point for
 * images. Both image loaders turn a relative path into a full URL and apply CenterInside, adding
 * CircleCrop when asked. They then load through Glide with the same placeholder and error
 * drawables. They differ in caching and fade: loadImage never uses the disk cache and shows no
 * fade, while loadImageWithCache caches everything and asks for a cross-fade. The text setters
 * render an Int or a Date.
 */
package com.weldaza.winemarket.databinding

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.weldaza.winemarket.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/**
 * Desc: 基础的方法
 */
object ViewBindingAdapters {

    @JvmStatic
    fun loadImage(view: ImageView, url: String?,
                  placeholder: Drawable? = ContextCompat.getDrawable(view.context, R.drawable.icon_pic_holder),
                  error: Drawable? = ContextCompat.getDrawable(view.context, R.drawable.icon_pic_holder),
                  circle: Boolean = false) {
        // A null url is not an early return here: Glide is still asked to load an empty string
        // into the view.
        val finalUrl = if (url != null) {
            val pattern = Pattern.compile("^(\\w+:\\/\\/)[^\\s]+")
            if (!pattern.matcher(url).find()) {
                "http://shop.example" + url
            } else {
                url
            }
        } else {
            ""
        }

        // Transforms run in the order given, so the image is fitted inside the view bounds before
        // being cut to a circle.
        val requestOptions = if (circle) {
            RequestOptions()
                    .transform(CenterInside(), CircleCrop())

        } else {
            RequestOptions()
                    .transform(CenterInside())
        }
        // DiskCacheStrategy.NONE means every call fetches again. This is what forceReload in the
        // top-level function relies on.
        Glide.with(view.context)
                .load(finalUrl)
                .dontAnimate()
                .apply(requestOptions
                        .placeholder(placeholder)
                        .error(error)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                )
                .transition(DrawableTransitionOptions())
                .into(view)
    }

    @JvmStatic
    fun loadImageWithCache(view: ImageView, url: String?,
                  placeholder: Drawable? = ContextCompat.getDrawable(view.context, R.drawable.icon_pic_holder),
                  error: Drawable? = ContextCompat.getDrawable(view.context, R.drawable.icon_pic_holder),
                  circle: Boolean = false) {

        // Unlike loadImage, a null url returns at once and leaves whatever the view already shows.
        url ?: return
        val pattern = Pattern.compile("^(\\w+:\\/\\/)[^\\s]+")
        val finalUrl = if (!pattern.matcher(url).find()) {
            "http://shop.example" + url
        } else {
            url
        }

        val requestOptions = if (circle) {
            RequestOptions()
                .transform(CenterInside(), CircleCrop())
        } else {
            RequestOptions()
                .transform(CenterInside())
        }
        // DiskCacheStrategy.ALL lets later loads of the same URL come from disk. An 800 ms
        // cross-fade is requested for the change.
        Glide.with(view.context)
            .load(finalUrl)
            .dontAnimate()
            .apply(requestOptions
                .placeholder(placeholder)
                .error(error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
            )
            .transition(DrawableTransitionOptions().crossFade(800))
            .into(view)
    }

    @JvmStatic
    fun setIntText(view: TextView, i: Int) {
        // The Int is turned into a String first, because TextView.setText(int) would treat the
        // number as a string resource id.
        view.text = i.toString()
    }

    @JvmStatic
    fun setDate(view: TextView, date: Date?, isHinge: Boolean, formatString: String?) {
        view.text = if (date == null) {
            ""
        } else {
            // A non-empty formatString wins over isHinge. Otherwise isHinge picks a date-only
            // pattern, and false picks date plus time to the second. All patterns use the device's
            // default locale.
            val format = if (!formatString.isNullOrEmpty()) {
                SimpleDateFormat(formatString, Locale.getDefault())
            } else if (isHinge) {
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            } else {
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            }
            format.format(date)
        }
    }
}

/**
 * Top-level form of [ViewBindingAdapters.loadImageWithCache] for Kotlin callers. isCircle crops the
 * image to a circle; forceReload loads through [ViewBindingAdapters.loadImage], which skips the disk
 * cache, so the image is fetched again. A null url leaves the view as it is in both cases.
 */
fun loadImageWithCache(view: ImageView, url: String?, isCircle: Boolean = false, forceReload: Boolean = false) {
    url ?: return
    if (forceReload) {
        ViewBindingAdapters.loadImage(view, url, circle = isCircle)
    } else {
        ViewBindingAdapters.loadImageWithCache(view, url, circle = isCircle)
    }
}
