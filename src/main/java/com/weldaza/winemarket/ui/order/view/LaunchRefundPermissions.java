/*
 * Holds the one permission array that LaunchRefundPermissionsDispatcher both checks and requests,
 * so the check and the request always use the same set.
 */
package com.weldaza.winemarket.ui.order.view;

/**
 * Permissions LaunchRefundActivity needs before it opens the image picker: storage read, storage
 * write and camera, always asked together.
 */
public final class LaunchRefundPermissions {
  public static final String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private LaunchRefundPermissions() {
  }
}
