package com.weldaza.winemarket.ui.home

import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

/**
 * Holds the fragment weakly so a pending request does not keep it alive. Once it is collected, proceed()
 * and cancel() do nothing.
 */
internal class LocationPermissionRequest(target: MainFragment) : PermissionRequest {

    private val targetRef: WeakReference<MainFragment> = WeakReference(target)

    override fun proceed() {

        val target = targetRef.get()
        if (target != null) {
            // Android passes this request code back to onRequestPermissionsResult.
            target.requestPermissions(LocationPermissionDispatcher.getPermissions(), 3)
        }
    }

    override fun cancel() {
        val target = targetRef.get()
        if (target != null) {
            target.onLocationPermissionDenied()
        }
    }

}
