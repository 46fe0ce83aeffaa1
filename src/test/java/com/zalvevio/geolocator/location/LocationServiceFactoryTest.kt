package com.zalvevio.geolocator.location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.location.SettingsClient
import com.zalvevio.geolocator.Callback
import com.zalvevio.geolocator.GeolocatorPlugin
import com.zalvevio.geolocator.errors.ErrorCallback
import io.flutter.embedding.engine.dart.DartMessenger
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.PluginRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.StringUtil

@RunWith(RobolectricTestRunner::class)
class LocationServiceFactoryTest {
    private val app = RuntimeEnvironment.getApplication()
    private val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
    private val engine = FlutterPlugin.FlutterPluginBinding(app, DartMessenger())
    private val plugin = GeolocatorPlugin()
    private val resultListeners = ArrayList<PluginRegistry.ActivityResultListener>()
    private val positions = ArrayList<Any?>()
    private val errors = ArrayList<Any?>()
    private val toPositions = Callback { positions.add(it) }
    private val toErrors = Callback { errors.add(it) }
    private val answers = ArrayList<Any?>()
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

            override fun addActivityResultListener(listener: PluginRegistry.ActivityResultListener) {
                resultListeners.add(listener)
            }
        })
        setProviders(gps = true, network = true)
    }

    @After
    fun detach() {
        plugin.onDetachedFromActivity()
        plugin.onDetachedFromEngine(engine)
        com.google.android.gms.common.e.setResult(1)
        SettingsClient.states = null
    }

    private fun setProviders(gps: Boolean, network: Boolean) {
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, gps)
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, network)
    }

    private fun grant() = shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

    @Test
    fun locationEnabledOrNot() {
        setProviders(gps = false, network = false)
        assertFalse(LocationProvider.isLocationEnabled(app))
        val statuses = ArrayList<Boolean>()
        plugin.createProvider(false, null).setStatusCallback { statuses.add(it) }
        setProviders(gps = false, network = true)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(LocationProvider.isLocationEnabled(app))
        assertEquals(listOf(false, true), statuses.distinct())
    }

    @Test
    fun platformProviderWithoutPlayServices() {
        assertEquals(PlatformLocationProvider::class.java, plugin.createProvider(false, null).javaClass)
    }

    @Test
    fun positionGoesToPositionCallback() {
        grant()
        plugin.createProvider(false, LocationOptions(true, 1000, 0f)).setListeners(toPositions, toErrors)
        val fix = Location(LocationManager.GPS_PROVIDER)
        fix.latitude = 55.75
        fix.longitude = 37.62
        locations.simulateLocation(fix)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(55.75, (positions.last() as Location).latitude, 0.0)
        assertTrue(errors.isEmpty())
    }

    @Test
    fun permissionAndServiceErrorsGoToErrorCallback() {
        // Denied permission request: the answer comes back through the plugin's activity-result listener.
        val denied = ArrayList<Int>()
        plugin.createProvider(true, null).requestPermissions(plugin.activity, result, ErrorCallback { denied.add(it) })
        assertTrue(resultListeners.single().onActivityResult(PlatformLocationProvider.PERMISSION_REQUEST_CODE, 0, null))
        assertEquals(listOf(1), denied)
        assertTrue(answers.isEmpty())
        plugin.createProvider(false, null).setListeners(toPositions, toErrors)
        grant()
        setProviders(gps = false, network = false)
        plugin.createProvider(false, null).setListeners(toPositions, toErrors)
        // Play services: the last-known-position and settings tasks fail.
        com.google.android.gms.common.e.setResult(0)
        plugin.createProvider(false, null).setListeners(toPositions, toErrors)
        assertEquals(listOf(1, 3, 2, 3), errors)
        assertTrue(positions.isEmpty())
    }

    @Test
    fun settingsCheckAnswersAsPlayServicesSays() {
        com.google.android.gms.common.e.setResult(0)
        val provider = plugin.createProvider(false, null) as PlayServicesLocationProvider
        SettingsClient.states = LocationSettingsStates(false, true)
        provider.isLocationServiceEnabled(result)
        SettingsClient.states = null
        provider.isLocationServiceEnabled(result)
        assertEquals(listOf(true, StringUtil.e(3)), answers)
    }
}
