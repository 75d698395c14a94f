/*
 * Handles the result of the product detail call permission request. For request code 7 it calls
 * the seller when all grant results pass and shows the denied message otherwise. Results with any
 * other code are ignored.
 */
package com.weldaza.winemarket.ui.business.activity;

import java.util.Arrays;

import permissions.dispatcher.PermissionUtils;

public final class ProductDetailCallPermissions {
  private static final String[] callPhonePermissions = new String[]{"android.permission.CALL_PHONE"};

  public static final void onCallPhonePermissionResult(ProductDetailActivity activity, int requestCode, int[] grantResults) {
    if (requestCode == 7) {
      if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
        activity.callSeller();
      } else {
        activity.showCallPermissionDenied();
      }
    }

  }
}
