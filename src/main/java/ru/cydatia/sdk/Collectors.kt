/*
 * Each Collector turns one kind of device or app state into a JSONObject when collect is called;
 * the enabled flag changes only through enable and disable, which some subclasses extend to start
 * or stop their own sources. The touch and motion collectors gather events between calls and reset
 * their counts on collect, so each collect reports what arrived since the one before. Touches
 * reach the active TouchCollector through a proxy wrapped around each hooked activity window's
 * callback, and accelerometer readings arrive through the listener that enable registers. A failed
 * package, connectivity or Bluetooth lookup leaves its fields out and does not fail the collect.
 */
package ru.cydatia.sdk

import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Build
import android.os.Debug
import android.provider.Settings
import android.view.MotionEvent
import android.view.Window
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import java.util.Locale
import java.util.TimeZone

/** One kind of data (Cybertonica.Type). All go with fingerprints; `tracking` ones with tracking too. */
abstract class Collector(protected val context: Context) {
    /**
     * Volatile so that a change made by enable or disable is visible to threads that later read
     * the flag; the private setter means subclasses can change it only through the base enable and
     * disable.
     */
    @Volatile
    var enabled = false
        private set

    /**
     * False by default, so DataSender puts a collector only in fingerprint payloads unless the
     * collector overrides this to true.
     */
    open val tracking: Boolean get() = false

    open fun enable() {
        enabled = true
    }

    open fun disable() {
        enabled = false
    }

    abstract fun collect(): JSONObject
}

class InnerCollector(context: Context) : Collector(context) {
    override fun collect(): JSONObject = JSONObject().put("sdkVersion", "4.11.5-ts")
        .put("paused", SdkCore.instance.paused)
        .put("startedActivities", LifecycleTracker.startedActivities)
        .put("currentActivity", LifecycleTracker.currentActivity)
}

class InfoCollector(context: Context) : Collector(context) {
    override fun collect(): JSONObject {
        val json = JSONObject().put("packageName", context.packageName)
        // If the package lookup fails, the object holds only packageName.
        try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            json.put("versionName", info.versionName).put("firstInstallTime", info.firstInstallTime)
                .put("lastUpdateTime", info.lastUpdateTime)
        } catch (e: Exception) {
        }
        return json
    }
}

/** Touches seen by activity windows that LifecycleTracker hooked (at most 100 between sends). */
class TouchCollector(context: Context) : Collector(context) {
    private val events = ArrayList<JSONObject>()
    override val tracking get() = true

    override fun enable() {
        super.enable()
        // The latest enabled instance is the one that hooked windows feed. disable clears it only
        // while it is still that instance, so disabling an older collector does not cut off a
        // newer one.
        active = this
    }

    override fun disable() {
        super.disable()
        if (active === this) active = null
    }

    fun record(event: MotionEvent) {
        // Touches are dropped while the collector is disabled or the SDK is paused. Once 100
        // touches are buffered, later ones are dropped until collect clears the list.
        if (!enabled || SdkCore.instance.paused) return
        synchronized(events) {
            if (events.size < 100) {
                events.add(JSONObject().put("action", event.actionMasked).put("x", event.x.toDouble())
                    .put("y", event.y.toDouble()).put("t", event.eventTime))
            }
        }
    }

    /**
     * JSONArray copies the list's entries before the clear, so the returned object keeps this
     * batch. Locking the same list as record stops a touch from being added between the copy and
     * the clear.
     */
    override fun collect(): JSONObject = synchronized(events) {
        val json = JSONObject().put("events", JSONArray(events))
        events.clear()
        json
    }

    companion object {
        @Volatile
        private var active: TouchCollector? = null

        /** Wraps the activity window's callback once, passing each touch to the enabled collector. */
        fun hook(activity: Activity) {
            val window = activity.window ?: return
            val original = window.callback ?: return
            // A callback that is already any proxy class is left as it is, so hooking the same
            // activity twice does not wrap it a second time.
            if (Proxy.isProxyClass(original.javaClass)) return
            window.callback = Proxy.newProxyInstance(
                Window.Callback::class.java.classLoader,
                arrayOf(Window.Callback::class.java),
            ) { _, method, args ->
                if (method.name == "dispatchTouchEvent") active?.record(args[0] as MotionEvent)
                // Every call, touches included, still goes on to the original callback. Unwrapping
                // InvocationTargetException rethrows the callback's own exception rather than the
                // reflection wrapper.
                try {
                    // args is null for methods without parameters, hence the empty array.
                    method.invoke(original, *(args ?: emptyArray()))
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
            } as Window.Callback
        }
    }
}

class DeviceCollector(context: Context) : Collector(context) {
    override fun collect(): JSONObject = JSONObject().put("manufacturer", Build.MANUFACTURER)
        .put("model", Build.MODEL).put("brand", Build.BRAND).put("device", Build.DEVICE)
        .put("product", Build.PRODUCT).put("hardware", Build.HARDWARE)
        .put("deviceId", DeviceIdProvider.getDeviceId(context))
}

class DisplayCollector(context: Context) : Collector(context) {
    override fun collect(): JSONObject {
        val metrics = context.resources.displayMetrics
        return JSONObject().put("width", metrics.widthPixels).put("height", metrics.heightPixels)
            .put("densityDpi", metrics.densityDpi).put("density", metrics.density.toDouble())
    }
}

class OsCollector(context: Context) : Collector(context) {
    override fun collect(): JSONObject = JSONObject().put("release", Build.VERSION.RELEASE)
        .put("sdkInt", Build.VERSION.SDK_INT).put("locale", Locale.getDefault().toLanguageTag())
        .put("timezone", TimeZone.getDefault().id)
}

class BatteryCollector(context: Context) : Collector(context) {
    override val tracking get() = true

    override fun collect(): JSONObject {
        val json = JSONObject()
        // A null receiver only reads the sticky battery broadcast and registers nothing; if no
        // broadcast is available the object stays empty, and any missing extra appears as -1.
        val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return json
        return json.put("level", battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1))
            .put("scale", battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1))
            .put("status", battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1))
            .put("plugged", battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1))
    }
}

class NetworkCollector(context: Context) : Collector(context) {
    override val tracking get() = true

    @Suppress("DEPRECATION")
    override fun collect(): JSONObject {
        val json = JSONObject()
        try {
            // With no active network the result is just connected=false. A SecurityException
            // leaves the object empty, because nothing has been put into it before the throw.
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val info = manager?.activeNetworkInfo ?: return json.put("connected", false)
            json.put("connected", info.isConnected).put("type", info.typeName)
        } catch (e: SecurityException) {
        }
        return json
    }
}

/** Accelerometer readings every SENSORS_INTERVAL seconds; changes below the threshold are skipped. */
class MotionCollector(context: Context) : Collector(context), SensorEventListener {
    private val manager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private var last: FloatArray? = null
    private var samples = 0
    override val tracking get() = true

    override fun enable() {
        super.enable()
        val sensor = manager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
        // SENSORS_INTERVAL is read as seconds and multiplied into microseconds for
        // registerListener, e.g. 2 gives 2,000,000. With no accelerometer the collector still
        // counts as enabled but never receives readings.
        val period = SdkUtils.parseInt(Config.getConfigValue(ConfigurationKey.SENSORS_INTERVAL)) * 1_000_000
        manager.registerListener(this, sensor, period)
    }

    override fun disable() {
        super.disable()
        manager?.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (SdkCore.instance.paused) return
        val threshold = Config.getConfigValue(ConfigurationKey.SENSORS_ACCURACY_THRESHOLD).toDouble()
        synchronized(this) {
            val previous = last
            // A reading is kept only when some axis has moved by at least the threshold since the
            // last kept reading; e.g. with threshold 0.5 and last x=1.0 and the other axes
            // unchanged, a new x=1.3 is skipped and x=1.6 is kept.
            if (previous == null || event.values.indices.any { Math.abs(event.values[it] - previous[it]) >= threshold }) {
                // The values are copied because the sensor framework may reuse an event's values
                // array.
                last = event.values.copyOf()
                samples++
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    /**
     * Sharing this object's lock with onSensorChanged keeps samples and last consistent. samples
     * is reset but last is not, so a later collect with no new readings repeats the last kept
     * values.
     */
    override fun collect(): JSONObject = synchronized(this) {
        val json = JSONObject().put("samples", samples)
        last?.let { values -> json.put("accelerometer", JSONArray(values.map { it.toDouble() })) }
        samples = 0
        json
    }
}

class DeviceSettingsCollector(context: Context) : Collector(context) {
    /**
     * A setting that is not present reads as 0.
     */
    private fun global(name: String) = Settings.Global.getInt(context.contentResolver, name, 0)

    override fun collect(): JSONObject = JSONObject().put("adbEnabled", global(Settings.Global.ADB_ENABLED))
        .put("developmentSettings", global(Settings.Global.DEVELOPMENT_SETTINGS_ENABLED))
        .put("autoTime", global(Settings.Global.AUTO_TIME))
        .put("airplaneMode", global(Settings.Global.AIRPLANE_MODE_ON))
}

class CpuCollector(context: Context) : Collector(context) {
    override fun collect(): JSONObject = JSONObject().put("cores", Runtime.getRuntime().availableProcessors())
        .put("abis", JSONArray(Build.SUPPORTED_ABIS.toList()))
}

/** Signs of a tampered environment: emulator build, debugger, su binary, debuggable app. */
class SignalsCollector(context: Context) : Collector(context) {
    override fun collect(): JSONObject = JSONObject()
        .put("emulator", Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu"))
        .put("debugger", Debug.isDebuggerConnected())
        .put("su", listOf("/system/bin/su", "/system/xbin/su", "/sbin/su").any { File(it).exists() })
        .put("debuggable", (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
}

class BluetoothCollector(context: Context) : Collector(context) {
    override fun collect(): JSONObject {
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
        // present shows whether an adapter exists. enabled is added only when there is an adapter
        // and reading its state does not throw a SecurityException.
        val json = JSONObject().put("present", adapter != null)
        try {
            if (adapter != null) json.put("enabled", adapter.isEnabled)
        } catch (e: SecurityException) {
        }
        return json
    }
}
