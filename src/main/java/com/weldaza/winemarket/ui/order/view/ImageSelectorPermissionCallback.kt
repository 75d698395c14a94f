/*
 * Implements GrantableRequest for picking refund images: grant opens the picker on the given
 * ImageSelectorView, proceed asks for LaunchRefundPermissions.permissions under request code 5,
 * and cancel does nothing.
 */
package com.weldaza.winemarket.ui.order.view

import androidx.core.app.ActivityCompat
import com.weldaza.winemarket.widget.ImageSelectorView
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

private class ImageSelectorPermissionCallback(
    activity: LaunchRefundActivity, private val imageSelector: ImageSelectorView
) : GrantableRequest {
    /**
     * A weak reference, so this callback never keeps the activity alive; grant and proceed return
     * without acting once it has been collected.
     */
    private val weakTarget: WeakReference<LaunchRefundActivity> =
        WeakReference(activity)

    // 无需请求，已经拥有权限
    override fun grant() {
        val activity = weakTarget.get() ?: return
        activity.pickImages(imageSelector)
    }

    override fun proceed() {
        val activity = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(
            activity,
            LaunchRefundPermissions.permissions,
            5
        )
    }

    override fun cancel() {}
}
