/*
 * Runs the permission flow for picking images in CreateCommentActivity, asking for storage read,
 * storage write and camera as one group. checkPermissions opens the picker if all are granted,
 * shows a rationale if Android advises one, and otherwise issues a system request. The activity
 * must pass the result to handlePermissionResult, which opens the picker on success or picks
 * between a settings hint and a denial message.
 */
package com.weldaza.winemarket.ui.order.view.comment;

import android.content.Context;

import androidx.core.app.ActivityCompat;

import java.util.Arrays;

import permissions.dispatcher.PermissionUtils;

public final class CreateCommentPermissions {
  public static final void checkPermissions(CreateCommentActivity receiver) {
    String[] requested = permissions;
    // Each PermissionUtils call receives a copy made by Arrays.copyOf rather than the shared array
    // itself.
    if (PermissionUtils.hasSelfPermissions((Context) receiver, (String[]) Arrays.copyOf(requested, requested.length))) {
      receiver.openImagePicker();
    } else {
      String[] rationalePermissions = permissions;
      if (PermissionUtils.shouldShowRequestPermissionRationale(receiver, (String[]) Arrays.copyOf(rationalePermissions, rationalePermissions.length))) {
        receiver.showStoragePermissionRationale(new WeakPermissionCallback(receiver));
      } else {
        ActivityCompat.requestPermissions(receiver, permissions, 2);
      }
    }
  }

  public static final String[] getPermissions() {
    return permissions;
  }

  public static final void handlePermissionResult(CreateCommentActivity receiver, int requestCode, int[] grantResults) {
    // 2 is the request code passed to requestPermissions in checkPermissions
    if (requestCode == 2) {
      if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
        receiver.openImagePicker();
      } else {
        String[] requested = permissions;
        // If no rationale is advised after a denial, the system will not show its dialog again, so
        // the user is sent toward settings.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(receiver, (String[]) Arrays.copyOf(requested, requested.length))) {
          receiver.showSettingsHint();
        } else {
          receiver.openImagePermissionDenied();
        }
      }
    }
  }

  private static final String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
}
