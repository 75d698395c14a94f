/*
 * Adapts the permissions.dispatcher request contract to saving a QR code drawable, keeping the
 * drawable until the permission outcome arrives.
 */
package com.weldaza.winemarket.ui.share.activity

import android.graphics.drawable.Drawable
import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference

internal class QRCodeImagePermissionRequest(
    activity: QRCodeActivity,
    private val drawable: Drawable
) : permissions.dispatcher.GrantableRequest {
    /**
     * A weak reference keeps a pending request from holding a finished activity; each callback
     * then returns silently.
     */
    private val activityRef = WeakReference(activity)

    // Runs the guarded action once the permission is granted
    override fun grant() {
        val activity = activityRef.get() ?: return
        activity.saveImageToGallery(drawable)
    }

    // Asks the system for the storage permissions
    override fun proceed() {
        val activity = activityRef.get() ?: return
        ActivityCompat.requestPermissions(activity, storagePermissions(), 8)
    }

    override fun cancel() {
        val activity = activityRef.get() ?: return
        activity.showStoragePermissionDenied()
    }
}
