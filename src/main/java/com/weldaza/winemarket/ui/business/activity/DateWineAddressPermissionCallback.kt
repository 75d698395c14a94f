/*
 * Permission-request callback for the delivery-address screen, holding the activity through a weak
 * reference; proceed requests the location permissions under request code 4, and cancel calls the
 * screen's location-denied handler.
 */
package com.weldaza.winemarket.ui.business.activity

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

internal class DateWineAddressPermissionCallback(activity: DateWineReciverAddressActivity) : PermissionRequest {
    private val weakTarget: WeakReference<DateWineReciverAddressActivity> =
        WeakReference<DateWineReciverAddressActivity>(activity)

    override fun proceed() {
        // If the activity has already been collected, both proceed and cancel return without doing
        // anything.
        val activity = weakTarget.get()?: return
        ActivityCompat.requestPermissions(
            activity,
            DateWineLocationPermissions.getLocationPermissions(),
            4
        )
    }
    override fun cancel() {
        val activity = weakTarget.get()?: return
        activity.onLocationDenied()
    }

}
