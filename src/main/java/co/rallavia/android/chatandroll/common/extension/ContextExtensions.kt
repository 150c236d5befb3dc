/*
 * Permission and settings helpers on Context: one checks a set of runtime permissions, the other
 * sends the user to this app's system settings page.
 */
package co.rallavia.android.chatandroll.common.extension

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

import androidx.core.content.ContextCompat

/**
 * True only when every permission is granted; an empty list gives true.
 */
fun Context.areAllPermissionsGranted(vararg permissions: String): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }

/**
 * Opens this app's page in the system settings, where the permissions can be granted.
 */
fun Context.startAppSettings() {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}
