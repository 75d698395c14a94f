/*
 * Same permissions.dispatcher flow as the gallery request, but a grant calls shareImageToWx with
 * the stored drawable and the caller's requestCode.
 */
package com.weldaza.winemarket.ui.share.activity

import android.graphics.drawable.Drawable
import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference

internal class QRCodeImageSizePermissionRequest(
    activity: QRCodeActivity,
    private val drawable: Drawable,
    private val requestCode: Int
) : permissions.dispatcher.GrantableRequest {
    /**
     * Weakly held, so once the activity is collected, grant, proceed and cancel all return without
     * acting.
     */
    private val activityRef = WeakReference(activity)

    // Runs the guarded action once the permission is granted
    override fun grant() {
        val activity = activityRef.get() ?: return
        activity.shareImageToWx(drawable, requestCode)
    }

    // Asks the system for the storage permissions
    override fun proceed() {
        val activity = activityRef.get() ?: return
        // The constructor's requestCode only goes to shareImageToWx; the system permission request
        // always uses 9.
        ActivityCompat.requestPermissions(activity, sizePermissions(), 9)
    }

    override fun cancel() {
        val activity = activityRef.get() ?: return
        activity.showStoragePermissionDenied()
    }
}
