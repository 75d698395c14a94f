/*
 * Connects the permission-rationale flow to MainActivity: proceed() asks the system for the
 * helper's permission list, and cancel() reports a location denial.
 */
package com.weldaza.winemarket.ui.main.activity

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

/**
 * MainActivity 权限请求回调
 */
internal class MainPermissionRequest(activity: MainActivity) : PermissionRequest {
    
    /**
     * Held weakly so a pending request cannot keep the activity alive; both callbacks quietly do
     * nothing once it is gone.
     */
    private val activityRef = WeakReference(activity)
    
    override fun proceed() {
        val activity = activityRef.get() ?: return
        ActivityCompat.requestPermissions(
            activity,
            MainPermissionHelper.getRequiredPermissions(),
            6
        )
    }
    
    override fun cancel() {
        val activity = activityRef.get() ?: return
        activity.onLocationPermissionDenied()
    }
}
