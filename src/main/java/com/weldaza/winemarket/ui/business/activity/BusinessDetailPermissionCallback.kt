/*
 * Permission-request callback that holds the business detail screen only through a weak reference,
 * so a pending request does not keep it alive; proceed asks for the call-phone permissions with
 * request code 0, and cancel reports the denial to the screen.
 */
package com.weldaza.winemarket.ui.business.activity

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

internal class BusinessDetailPermissionCallback(activity: BusinessDetailActivity) : PermissionRequest {
    private val weakTarget: WeakReference<BusinessDetailActivity> =
        WeakReference(activity)

    override fun proceed() {
        val activity = weakTarget.get()?: return
        ActivityCompat.requestPermissions(
            activity,
            BusinessDetailCallPermissions.getCallPhonePermissions(),
            0
        )
    }

    override fun cancel() {
        val activity = weakTarget.get()?: return
        activity.showCallPermissionDenied()
    }

}
