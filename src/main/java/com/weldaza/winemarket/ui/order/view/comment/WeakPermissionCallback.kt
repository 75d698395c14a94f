/*
 * Acts as the permission request handed to the rationale dialog, and holds the activity only
 * weakly. proceed asks again for CreateCommentPermissions' permissions with request code 2, and
 * cancel reports the denial. Both do nothing once the activity has been collected.
 */
package com.weldaza.winemarket.ui.order.view.comment

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionRequest

import java.lang.ref.WeakReference

internal class WeakPermissionCallback(activity: CreateCommentActivity) : PermissionRequest {
    private val weakTarget: WeakReference<CreateCommentActivity> = WeakReference(activity)

    override fun proceed() {
        val target = weakTarget.get()
        if (target != null) {
            ActivityCompat.requestPermissions(target, CreateCommentPermissions.getPermissions(), 2)
        }
    }

    override fun cancel() {
        val target = weakTarget.get()
        if (target != null) {
            target.openImagePermissionDenied()
        }
    }
}
