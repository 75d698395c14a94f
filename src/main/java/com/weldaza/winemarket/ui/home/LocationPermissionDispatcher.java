/*
 * Runs the location permission flow for MainFragment. startLocationWithCheck chooses between
 * acting at once, showing a rationale first, or asking the system, and onRequestPermissionsResult
 * routes the system's answer back to the fragment. Both permissions are checked and requested as
 * one set, and the request code ties the two methods together.
 */
package com.weldaza.winemarket.ui.home;

import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;

import permissions.dispatcher.PermissionUtils;

/**
 * Location permission flow of the date-wine home page (MainFragment). Both location permissions
 * must be held before locating starts; the request code is 3, as in LocationPermissionRequest.
 */
public final class LocationPermissionDispatcher {
  /**
   * Used both by the request in startLocationWithCheck and by the filter in
   * onRequestPermissionsResult; results that carry any other code are ignored.
   */
  private static final int REQUEST_LOCATION = 3;

  private static final String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private LocationPermissionDispatcher() {
  }

  /**
   * Returns the same array instance, not a copy, so a caller that writes into it changes what
   * later checks and requests use.
   */
  public static String[] getPermissions() {
    return locationPermissions;
  }

  public static void startLocationWithCheck(MainFragment target) {
    FragmentActivity activity = target.requireActivity();
    if (PermissionUtils.hasSelfPermissions(activity, Arrays.copyOf(locationPermissions, locationPermissions.length))) {
      target.stopLocating();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, Arrays.copyOf(locationPermissions, locationPermissions.length))) {
      target.requestLocationPermission(new LocationPermissionRequest(target));
    } else {
      // Fragment.requestPermissions is used rather than the activity's, so the answer comes back
      // to the fragment's onRequestPermissionsResult.
      target.requestPermissions(locationPermissions, REQUEST_LOCATION);
    }
  }

  /**
   * Android's shouldShowRequestPermissionRationale is false after a denial with don't ask again,
   * so that case gets the settings hint, while a plain denial goes to onLocationPermissionDenied.
   */
  public static void onRequestPermissionsResult(MainFragment target, int requestCode, int[] grantResults) {
    if (requestCode != REQUEST_LOCATION) return;
    if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
      target.stopLocating();
    } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target.requireActivity(), Arrays.copyOf(locationPermissions, locationPermissions.length))) {
      target.showLocationSettingsHint();
    } else {
      target.onLocationPermissionDenied();
    }
  }
}
