package androidx.profileinstaller

import android.content.Context
import ru.cydatia.sdk.DeviceIdProvider

/** Own Cybertonica start job under a shortened name: kind 2 prepares the device id (opens its latch). */
class g(private val context: Context?, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 2) {
            DeviceIdProvider.getDeviceId(context)
        }
    }
}
