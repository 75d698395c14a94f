/*
 * Lets fragment code report errors and keep unread markers without fetching a context itself, and
 * passes each call on to ErrorHandler with the fragment's current context.
 */
package com.weldaza.winemarket.click

import androidx.fragment.app.Fragment

/**
 * ErrorHandler for code that holds a fragment: uses the fragment's context, and does nothing once
 * the fragment is detached.
 */
object FragmentHelper {

    @JvmStatic
    @JvmOverloads
    fun showError(fragment: Fragment, throwable: Throwable?, showToast: Boolean = true) {
        // A detached fragment's context is null, and ErrorHandler then logs the throwable without
        // a toast.
        ErrorHandler.showError(fragment.context, throwable, showToast)
    }

    @JvmStatic
    fun setUnread(fragment: Fragment, key: String, unread: Boolean) {
        // When the fragment is detached, the write is skipped and the marker keeps its old value.
        fragment.context?.let { ErrorHandler.setUnread(it, key, unread) }
    }

    /** False when the fragment is detached. */
    @JvmStatic
    fun isUnread(fragment: Fragment, key: String): Boolean =
        fragment.context?.let { ErrorHandler.isUnread(it, key) } ?: false
}

fun Fragment.showError(throwable: Throwable?, showToast: Boolean = true) =
    FragmentHelper.showError(this, throwable, showToast)

/**
 * The Fragment.showError extension above compiles to the same JVM signature, so this function
 * needs its own JvmName.
 */
@JvmName("showErrorIn")
fun showError(fragment: Fragment, throwable: Throwable?, showToast: Boolean = true) =
    FragmentHelper.showError(fragment, throwable, showToast)

fun Fragment.setUnread(key: String, unread: Boolean) = FragmentHelper.setUnread(this, key, unread)

fun Fragment.isUnread(key: String): Boolean = FragmentHelper.isUnread(this, key)
