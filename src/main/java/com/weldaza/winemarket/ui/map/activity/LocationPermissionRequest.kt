/*
 * Connects a permission prompt back to ChooseCityActivity: proceed asks the system for the
 * helper's location permissions, cancel reports denial, and both do nothing once the activity is
 * gone.
 */
package com.weldaza.winemarket.ui.map.activity

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

// 定位权限请求，弱引用持有页面
internal class LocationPermissionRequest(activity: ChooseCityActivity) :
    PermissionRequest {
    private val activityRef = WeakReference(activity)

    override fun proceed() {
        val activity = activityRef.get()
        if (activity != null) {
            // Request code 1 comes back in the activity's onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                activity,
                ChooseCityPermissionHelper.getRequiredPermissions(), 1
            )
        }
    }

    override fun cancel() {
        val activity = activityRef.get()
        activity?.showPermissionDenied()
    }
}
