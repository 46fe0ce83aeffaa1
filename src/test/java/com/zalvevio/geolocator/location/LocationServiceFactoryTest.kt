/*
 * Drives GeolocatorPlugin under Robolectric and checks where its location providers send their
 * output: positions go to one list, error indices to another, and reply values to a third. attach
 * wires the plugin to a fresh activity and records each permission listener it registers, so
 * answer can deliver a permission result by hand. detach undoes the wiring and puts back the
 * static values the tests change. Shadowed LocationManager providers, simulated fixes and
 * main-looper idling stand in for the device, and each test sets the value on e before it calls
 * createProvider.
 */
package com.zalvevio.geolocator.location

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import com.google.android.gms.common.e
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.location.SettingsClient
import com.zalvevio.geolocator.Callback
import com.zalvevio.geolocator.GeolocatorPlugin
import io.flutter.embedding.engine.dart.DartMessenger
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.PluginRegistry
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.StringUtil
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LocationServiceFactoryTest {
    private val app = RuntimeEnvironment.getApplication()
    private val locations = shadowOf(app.getSystemService(LocationManager::class.java))
    private val engine = FlutterPlugin.FlutterPluginBinding(app, DartMessenger())
    private val plugin = GeolocatorPlugin()
    private val permissionListeners = ArrayList<PluginRegistry.RequestPermissionsResultListener>()
    private val positions = ArrayList<Any?>()
    private val errors = ArrayList<Any?>()
    private val answers = ArrayList<Any?>()
    /**
     * Keeps a success value, or only the code of an error, in answers, the same list the
     * permission lambdas fill, so one assertion can check both kinds.
     */
    private val result = object : ResultCallback {
        override fun success(result: Any?) {
            answers.add(result)
        }

        override fun error(code: String?, message: String?, details: Any?) {
            answers.add(code)
        }
    }

    @Before
    fun attach() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        plugin.onAttachedToEngine(engine)
        plugin.onAttachedToActivity(object : ActivityPluginBinding {
            override fun getActivity() = activity

            override fun addRequestPermissionsResultListener(listener: PluginRegistry.RequestPermissionsResultListener) {
                permissionListeners.add(listener)
            }
        })
        // Both providers start enabled, so location counts as on unless a test switches it off.
        setProviders(true, true)
    }

    @After
    fun detach() {
        plugin.onDetachedFromActivity()
        plugin.onDetachedFromEngine(engine)
        // These two values are static and outlive a test, so they are put back here; every test
        // that needs the value 0 on e sets it itself.
        e.setResult(1)
        SettingsClient.states = null
    }

    private fun setProviders(gps: Boolean, network: Boolean) {
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, gps)
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, network)
    }

    /**
     * Every test builds its provider with the same arguments; what it reports lands in positions
     * and errors, which the assertions read.
     */
    private fun listen() = plugin.createProvider(false, null).apply { setListeners(Callback { positions.add(it) }, Callback { errors.add(it) }) }

    private fun fix(latitude: Double) {
        val fix = Location(LocationManager.GPS_PROVIDER)
        fix.latitude = latitude
        fix.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        locations.simulateLocation(fix)
        // Past the 5 s update interval, so that the next fix is not held back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
    }

    /**
     * single() fails unless exactly one permission listener was registered, which means the plugin
     * was attached once. The listener then gets the fine-location answer as if the system had
     * given it, and it returns whether it handled the request.
     */
    private fun answer(grant: Int) = permissionListeners.single()
        .onRequestPermissionsResult(PlatformLocationProvider.PERMISSION_REQUEST_CODE, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(grant))

    private fun grant() = shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

    @Test
    fun locationEnabledOrNot() {
        setProviders(false, false)
        assertFalse(LocationProvider.isLocationEnabled(app))
        val statuses = ArrayList<Boolean>()
        plugin.createProvider(false, null).setStatusCallback { statuses.add(it) }
        setProviders(false, true)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(LocationProvider.isLocationEnabled(app))
        // distinct() keeps only the first appearance of each value, so the status callback may
        // repeat a value; the order must still be false, then true.
        assertEquals(listOf(false, true), statuses.distinct())
    }

    @Test
    fun platformProviderWithoutPlayServices() {
        assertEquals(PlatformLocationProvider::class.java, plugin.createProvider(false, null).javaClass)
    }

    @Test
    fun positionsGoToPositionCallback() {
        grant()
        val platform = listen()
        fix(55.75)
        fix(55.76)
        platform.stop()
        // Play services: the last known position at once, the updates once the settings check passes.
        e.setResult(0)
        SettingsClient.states = LocationSettingsStates(true, false)
        listen()
        fix(55.77)
        fix(55.78)
        // Trace: the platform provider reports 55.75 and 55.76. The Play-services provider first
        // repeats 55.76 as the last known position, then reports 55.77 and 55.78, which makes five
        // values in this order.
        assertEquals(listOf(55.75, 55.76, 55.76, 55.77, 55.78), positions.map { (it as Location).latitude })
        assertTrue(errors.isEmpty())
    }

    @Test
    fun permissionAndServiceErrorsGoToErrorCallback() {
        // The permission answer comes through the plugin's permission listener: refused without Play
        // services, granted with them.
        plugin.createProvider(false, null).requestPermissions(plugin.activity, result) { answers.add(it) }
        // The refusal reaches the third argument as index 1, which StringUtil names
        // PERMISSION_DENIED; the grant on the second request arrives as true.
        assertTrue(answer(PackageManager.PERMISSION_DENIED))
        e.setResult(0)
        plugin.createProvider(false, null).requestPermissions(plugin.activity, result) { answers.add(it) }
        assertTrue(answer(PackageManager.PERMISSION_GRANTED))
        assertEquals(listOf(1, true), answers)
        e.setResult(1)
        listen()
        grant()
        setProviders(false, false)
        listen()
        // Play services, gone by the time it starts: the last-known-position and settings tasks fail.
        e.setResult(0)
        val play = plugin.createProvider(false, null)
        e.setResult(1)
        play.setListeners(Callback { positions.add(it) }, Callback { errors.add(it) })
        // Trace of the error indices, named as in StringUtil: 1 comes from listening without
        // permission, 3 from listening with both providers off, and 2 and 3 from the two failed
        // Play-services tasks.
        assertEquals(listOf(1, 3, 2, 3), errors)
        assertTrue(positions.isEmpty())
    }

    @Test
    fun settingsCheckAnswersAsPlayServicesSays() {
        e.setResult(0)
        val provider = plugin.createProvider(false, null) as PlayServicesLocationProvider
        SettingsClient.states = LocationSettingsStates(false, true)
        provider.isLocationServiceEnabled(result)
        SettingsClient.states = null
        provider.isLocationServiceEnabled(result)
        // With settings states present the reply is true; with them null it is the code
        // StringUtil.e(3), because result records only the code of an error.
        assertEquals(listOf(true, StringUtil.e(3)), answers)
    }
}
