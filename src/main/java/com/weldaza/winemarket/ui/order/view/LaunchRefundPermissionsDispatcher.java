/*
 * Gates LaunchRefundActivity's image picking behind the storage and camera permissions. The check
 * either picks right away or stores a callback and asks the system, and onRequestResult fires that
 * callback once every permission is granted.
 */
package com.weldaza.winemarket.ui.order.view;

import androidx.core.app.ActivityCompat;

import com.weldaza.winemarket.widget.ImageSelectorView;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Permission flow for LaunchRefundActivity's image picker: picks at once when the permissions are
 * held, otherwise asks the system with request code 5 and picks once they are granted.
 */
public final class LaunchRefundPermissionsDispatcher {
  private static final int REQUEST_PERMISSION = 5;

  /**
   * Holds one pending callback between request and result. A second request before the result
   * replaces it, and any result with code 5 clears it, whether granted or not.
   */
  private static GrantableRequest pendingRequest;

  private LaunchRefundPermissionsDispatcher() {
  }

  public static void requestPermissionWithPermissionCheck(LaunchRefundActivity target, ImageSelectorView view) {
    if (PermissionUtils.hasSelfPermissions(target, LaunchRefundPermissions.permissions)) {
      target.pickImages(view);
    } else {
      pendingRequest = new ImageSelectorPermissionCallback(target, view);
      ActivityCompat.requestPermissions(target, LaunchRefundPermissions.permissions, REQUEST_PERMISSION);
    }
  }

  public static void onRequestResult(LaunchRefundActivity target, int requestCode, int[] grantResults) {
    if (requestCode == REQUEST_PERMISSION) {
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (pendingRequest != null) {
          pendingRequest.grant();
        }
      }
      pendingRequest = null;
    }
  }
}
