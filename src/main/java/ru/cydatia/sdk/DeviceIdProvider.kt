package ru.cydatia.sdk

import android.content.Context
import java.util.concurrent.CountDownLatch

/** The SDK's own device id: a random id kept in the SDK's preferences (no hardware ids). */
object DeviceIdProvider {
    /** Opens once the id is known; start prepares it in the background (DeviceIdTask). */
    val readyLatch = CountDownLatch(1)

    @Volatile
    private var deviceId: String? = null

    fun getDeviceId(context: Context?): String? {
        deviceId?.let { return it }
        if (context == null) return null
        synchronized(this) {
            deviceId?.let { return it }
            val prefs = context.getSharedPreferences("CybertonicaSPref", Context.MODE_PRIVATE)
            val id = prefs.getString("device_id", null)
                ?: SdkUtils.generateSessionId().also { prefs.edit().putString("device_id", it).apply() }
            deviceId = id
            readyLatch.countDown()
            return id
        }
    }
}
