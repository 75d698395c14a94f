/*
 * Keeps the viewer while it is on screen, along with its settings. with is the only way to create
 * a helper, as the constructor is private, and the setters return the helper so calls can be
 * chained.
 */
package com.weldaza.winemarket.widget.imagewatcher

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * Full-screen picture viewer laid over an activity's content. The screen forwards its back press
 * to handleBackPressed, so an open viewer is closed before the screen is.
 */
class ImageWatcherHelper private constructor(
    private val activity: Activity,
    private val loader: ImageWatcherLoader
) {
    /** Top offset kept free for a translucent status bar, in pixels. */
    private var statusBarHeight = 0

    /** Drawable shown when a picture cannot be loaded. */
    private var errorImageRes = 0

    /** The viewer while it is on screen, null otherwise. */
    private var viewer: View? = null

    fun setTranslucentStatus(statusBarHeight: Int): ImageWatcherHelper {
        this.statusBarHeight = statusBarHeight
        return this
    }

    fun setErrorImageRes(errorImageRes: Int): ImageWatcherHelper {
        this.errorImageRes = errorImageRes
        return this
    }

    /**
     * Closes the viewer when it is showing. Returns true when the back press was used for that,
     * false when there was nothing to close.
     */
    fun handleBackPressed(): Boolean {
        // Removes the view from whatever parent holds it and clears the reference, so the next
        // back press returns false and the screen handles it.
        val shown = viewer ?: return false
        (shown.parent as? ViewGroup)?.removeView(shown)
        viewer = null
        return true
    }

    companion object {
        /**
         * JvmStatic lets Java call ImageWatcherHelper.with(...) without going through Companion.
         */
        @JvmStatic
        fun with(activity: Activity, loader: ImageWatcherLoader): ImageWatcherHelper =
            ImageWatcherHelper(activity, loader)
    }
}
