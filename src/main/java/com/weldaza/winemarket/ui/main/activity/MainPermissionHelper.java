/*
 * Checks and requests the location, storage and phone-state permissions for MainActivity and sends
 * the outcome back to the activity. checkAndRequestPermissions does one of three things: it
 * dismisses the activity's location dialog, asks the activity to show a rationale, or starts the
 * system request with code 6. handlePermissionResult must then be called from the activity's
 * result callback to act on that request.
 */
package com.weldaza.winemarket.ui.main.activity;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * 主页面权限管理助手
 */
public final class MainPermissionHelper {

    /**
     * All six permissions are checked and requested together, so one missing permission sends the
     * whole set through the request.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    public static final void checkAndRequestPermissions(final MainActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.dismissLocationDialog();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
                activity.showPermissionRationale(new MainPermissionRequest(activity));
            } else {
                // The code 6 must match the case in handlePermissionResult; otherwise the result
                // falls to the default branch and is ignored.
                ActivityCompat.requestPermissions(activity, PERMISSIONS, 6);
            }
        }
    }

    public static final void handlePermissionResult(MainActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 6:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.dismissLocationDialog();
                } else {
                    // If a permission was denied and no rationale is due, the activity gets
                    // onLocationPermissionDenied; if a rationale is due, it is shown again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
                        activity.onLocationPermissionDenied();
                    } else {
                        activity.showLocationPermissionRationale();
                    }
                }
                break;
            default:
                break;
        }
    }

    public static final String[] getRequiredPermissions() {
        return PERMISSIONS;
    }
}
