package com.app.parentapp.util

import android.content.Context
import android.os.Build
import com.sollario.livesdk.util.LiveSDKPreferences
import com.sollario.livesdk.util.shared.SharedPrefsConstants

/** The device as a login or re-authorisation sends it ("device"). */
object DeviceUtils {
    data class DeviceInfo(
        val deviceId: String?,
        val platform: String,
        val manufacturer: String?,
        val model: String?,
        val osVersion: String?,
        val appVersion: String?
    )

    /** The stored device id (the app's installation id) with the device's make, model and versions. */
    fun createDeviceInfo(context: Context): DeviceInfo = DeviceInfo(
        deviceId = LiveSDKPreferences.getString(SharedPrefsConstants.DEVICE_ID.name, "")?.ifEmpty { null },
        platform = "android",
        manufacturer = Build.MANUFACTURER,
        model = Build.MODEL,
        osVersion = Build.VERSION.RELEASE,
        appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
    )
}
