/*
 * Runs the check, request and handle cycle for ChooseCityActivity, but only for the three location
 * permissions. checkAndRequestLocation dismisses the permission dialog when all of them are held.
 * When a rationale is due, it passes a LocationPermissionRequest to the activity; otherwise it
 * asks the system directly with code 1. handleLocationPermissionResult then acts on the result for
 * that code.
 */
package com.weldaza.winemarket.ui.map.activity;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * 城市选择页面权限管理助手
 */
public final class ChooseCityPermissionHelper {

    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
    };

    public static final void checkAndRequestLocation(ChooseCityActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, LOCATION_PERMISSIONS)) {
            activity.dismissPermissionDialog();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, LOCATION_PERMISSIONS)) {
                activity.requestLocationPermission(new LocationPermissionRequest(activity));
            } else {
                // Code 1 is the only code handleLocationPermissionResult reacts to, so the two
                // values must stay equal.
                ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, 1);
            }
        }
    }


    public static final void handleLocationPermissionResult(ChooseCityActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.dismissPermissionDialog();
                } else {
                    // If verifyPermissions failed and no rationale is due, the activity gets
                    // onPermissionNeverAskAgain; otherwise it gets showPermissionDenied.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, LOCATION_PERMISSIONS)) {
                        activity.onPermissionNeverAskAgain();
                    } else {
                        activity.showPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    public static final String[] getRequiredPermissions() {
        return LOCATION_PERMISSIONS;
    }
}
