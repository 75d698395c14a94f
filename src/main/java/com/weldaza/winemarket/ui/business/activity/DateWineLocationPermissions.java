/*
 * Runs the location permission flow for the receiver-address screen, using three location
 * permissions and request code 4. requestLocation retries location at once when the permissions
 * are held. Otherwise it shows a rationale or asks the system. onRequestPermissionsResult receives
 * the activity's result: it retries on grant, and on denial it tells a plain refusal apart from a
 * "never ask again" refusal.
 */
package com.weldaza.winemarket.ui.business.activity;

import android.content.Context;

import androidx.core.app.ActivityCompat;

import java.util.Arrays;

import permissions.dispatcher.PermissionUtils;

public final class DateWineLocationPermissions {
  /**
   * The three permissions are always checked, asked for and verified together as one group.
   */
  private static final String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"};

  public static final void requestLocation(DateWineReciverAddressActivity activity) {
    String[] permissions = locationPermissions;
    String[] permissionsCopy = (String[])Arrays.copyOf(permissions, permissions.length);
    if (PermissionUtils.hasSelfPermissions((Context)activity, permissionsCopy)) {
      activity.onRetryLocation();
    } else {
      permissions = locationPermissions;
      permissionsCopy = (String[])Arrays.copyOf(permissions, permissions.length);
      if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permissionsCopy)) {
        activity.showPermissionRationale(new DateWineAddressPermissionCallback(activity));
      } else {
        // Code 4 ties this request to the check in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, locationPermissions, 4);
      }
    }

  }

  public static final void onRequestPermissionsResult(DateWineReciverAddressActivity activity, int requestCode, int[] grantResults) {
    // Results for other request codes are ignored, so the activity can pass every result here.
    if (requestCode == 4) {
      // On denial, if no rationale can be shown any more, the user chose not to be asked again
      // and the settings hint is shown. Otherwise the denied message is shown.
      if (!PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
        String[] permissions = locationPermissions;
        if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, Arrays.copyOf(permissions, permissions.length))) {
          activity.onLocationNeverAskAgain();
        } else {
          activity.onLocationDenied();
        }
      } else {
        activity.onRetryLocation();
      }
    }

  }

  public static final String[] getLocationPermissions() {
    return locationPermissions;
  }
}
