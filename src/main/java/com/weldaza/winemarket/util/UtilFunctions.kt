package com.weldaza.winemarket.util

import android.app.Dialog
import android.content.Context
import android.widget.ImageView

// Kotlin forms of AppUtils and ImageLoadUtils members, as some screens import them.

/** The amount in 万 or 亿, as AppUtils.formatCompactNumber shows it; "0" for null or "". */
fun String?.formatSimple(): String = AppUtils.formatCompactNumber(this)

fun formatNumberWithComma(value: Long): String = AppUtils.formatNumberWithComma(value)

fun String.isPhoneNumber(): Boolean = AppUtils.isPhoneNumber(this)

fun toggleDialog(dialog: Dialog?) = AppUtils.toggleDialog(dialog)

fun Context.loadImage(url: String?, imageView: ImageView) = ImageLoadUtils.loadImage(this, url, imageView)
