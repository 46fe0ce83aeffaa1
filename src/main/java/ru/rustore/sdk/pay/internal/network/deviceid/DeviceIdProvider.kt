/*
 * Builds a device id string from the Android ID, a dash and the hash of this device's Build
 * fields.
 */
package ru.rustore.sdk.pay.internal.network.deviceid

import android.content.Context
import android.os.Build
import android.provider.Settings

internal class DeviceIdProvider(
    val context: Context
) {
    private val deviceIdData = DeviceIdData(
        manufacturer = Build.MANUFACTURER,
        model = Build.MODEL,
        hardware = Build.HARDWARE,
        device = Build.DEVICE
    )

    fun getDeviceId(): String {
        // If the lookup throws, the Android ID part is an empty string, so the id is just a dash
        // and the hash.
        val androidId = runCatching {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }.getOrDefault("")
        return androidId + "-" + deviceIdData.hashCode()
    }
}
