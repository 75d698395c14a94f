/*
 * Puts the business detail screen's call action behind the CALL_PHONE runtime permission.
 * requestCallPhone calls at once when the permission is held. Otherwise it shows the activity's
 * rationale or asks the system with request code 0. The activity passes its permission result to
 * onRequestPermissionsResult, which calls on grant and shows the denied message otherwise.
 */
package com.weldaza.winemarket.ui.business.activity;

import android.content.Context;

import androidx.core.app.ActivityCompat;

import java.util.Arrays;

import permissions.dispatcher.PermissionUtils;

public final class BusinessDetailCallPermissions {
  private static final String[] callPhonePermissions = new String[]{"android.permission.CALL_PHONE"};

  public static final void requestCallPhone(BusinessDetailActivity activity) {
    String[] permissions = callPhonePermissions;
    String[] permissionsCopy = (String[])Arrays.copyOf(permissions, permissions.length);
    if (PermissionUtils.hasSelfPermissions((Context)activity, permissionsCopy)) {
      activity.callShopPhone();
    } else {
      permissions = callPhonePermissions;
      permissionsCopy = (String[])Arrays.copyOf(permissions, permissions.length);
      if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permissionsCopy)) {
        activity.showRationaleForCallPhone(new BusinessDetailPermissionCallback(activity));
      } else {
        // Request code 0 must match the check in onRequestPermissionsResult. Results with any
        // other code are ignored there.
        ActivityCompat.requestPermissions(activity, callPhonePermissions, 0);
      }
    }

  }

  public static final void onRequestPermissionsResult(BusinessDetailActivity activity, int requestCode, int[] grantResults) {
    if (requestCode == 0) {
      if (!PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
        activity.showCallPermissionDenied();
      } else {
        activity.callShopPhone();
      }
    }

  }

  public static final String[] getCallPhonePermissions() {
    return callPhonePermissions;
  }
}
