// Stand-in for the Jumio identity-verification SDK (com.jumio.sdk.JumioSDK), which is not served:
// the permission and platform checks the app makes before opening the verification screen.
package com.jumio.sdk

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object JumioSDK {
    private val requiredPermissions = arrayOf(Manifest.permission.CAMERA)

    fun getMissingPermissions(context: Context): Array<String> = requiredPermissions.filter {
        ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
    }.toTypedArray()

    fun hasAllRequiredPermissions(context: Context): Boolean = getMissingPermissions(context).isEmpty()

    fun isSupportedPlatform(context: Context): Boolean = true
}
