package com.weldaza.winemarket.util

import android.app.Dialog
import android.content.Context
import android.widget.ImageView

// Kotlin forms of AppUtils and ImageLoadUtils members, as some screens import them, and the
// version comparison that the about and main screens share.

/** The amount in 万 or 亿, as AppUtils.formatCompactNumber shows it; "0" for null or "". */
fun String?.formatSimple(): String = AppUtils.formatCompactNumber(this)

fun formatNumberWithComma(value: Long): String = AppUtils.formatNumberWithComma(value)

fun String.isPhoneNumber(): Boolean = AppUtils.isPhoneNumber(this)

fun toggleDialog(dialog: Dialog?) = AppUtils.toggleDialog(dialog)

fun Context.loadImage(url: String?, imageView: ImageView) = ImageLoadUtils.loadImage(this, url, imageView)

/** Compares the dot-separated parts of two versions numerically. */
fun compareVersions(a: String, b: String): Int {
    val pa = a.trim().split(".")
    val pb = b.trim().split(".")
    for (i in 0 until maxOf(pa.size, pb.size)) {
        val x = pa.getOrElse(i) { "0" }
        val y = pb.getOrElse(i) { "0" }
        val nx = x.toLongOrNull()
        val ny = y.toLongOrNull()
        val c = if (nx != null && ny != null) nx.compareTo(ny) else x.compareTo(y)
        if (c != 0) return c
    }
    return 0
}
