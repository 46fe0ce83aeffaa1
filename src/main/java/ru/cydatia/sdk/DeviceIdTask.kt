package ru.cydatia.sdk

import android.content.Context

/** Cybertonica start job: kind 2 prepares the device id (opens its latch). */
class DeviceIdTask(private val context: Context?, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 2) {
            DeviceIdProvider.getDeviceId(context)
        }
    }
}
