/*
 * Two Fragment dialogs used around permission requests: one lets the user proceed with or cancel a
 * pending PermissionRequest, the other sends the user to this app's system settings page.
 */
package com.weldaza.winemarket.ui.home

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import permissions.dispatcher.PermissionRequest

/**
 * Asks the user before a permission request: confirming proceeds with the request, cancelling
 * cancels it.
 */
fun Fragment.showConfirmDialog(message: String, request: PermissionRequest) {
    // The dialog cannot be cancelled, so it closes only through a button and the request always
    // ends in either proceed or cancel.
    AlertDialog.Builder(requireActivity())
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(android.R.string.ok) { _, _ -> request.proceed() }
        .setNegativeButton(android.R.string.cancel) { _, _ -> request.cancel() }
        .show()
}

/**
 * Tells the user a permission is missing for good and offers the app's settings page.
 */
fun Fragment.showPermissionDialog(message: String) {
    AlertDialog.Builder(requireActivity())
        .setMessage(message)
        .setPositiveButton(android.R.string.ok) { _, _ ->
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // A package-scheme URI naming this app makes the settings screen open this app's own
            // details page.
            intent.data = Uri.fromParts("package", requireContext().packageName, null)
            startActivity(intent)
        }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}
