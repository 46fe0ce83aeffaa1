package com.zalvevio.geolocator.location

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.os.Looper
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

@RunWith(RobolectricTestRunner::class)
class LocationServiceFactoryTest {
    private val app = RuntimeEnvironment.getApplication()
    private val locations = shadowOf(app.getSystemService(LocationManager::class.java))
    private val engine = FlutterPlugin.FlutterPluginBinding(app, DartMessenger())
    private val plugin = GeolocatorPlugin()
    private val resultListeners = ArrayList<PluginRegistry.ActivityResultListener>()
    private val positions = ArrayList<Any?>()
    private val errors = ArrayList<Any?>()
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
        setProviders(true, true)
    }

    @After
    fun detach() {
        plugin.onDetachedFromActivity()
        plugin.onDetachedFromEngine(engine)
        e.setResult(1)
        SettingsClient.states = null
    }

    private fun setProviders(gps: Boolean, network: Boolean) {
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, gps)
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, network)
    }

    private fun listen() = plugin.createProvider(false, null).setListeners(Callback { positions.add(it) }, Callback { errors.add(it) })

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
        assertEquals(listOf(false, true), statuses.distinct())
    }

    @Test
    fun platformProviderWithoutPlayServices() {
        assertEquals(PlatformLocationProvider::class.java, plugin.createProvider(false, null).javaClass)
    }

    @Test
    fun positionGoesToPositionCallback() {
        grant()
        listen()
        val fix = Location(LocationManager.GPS_PROVIDER)
        fix.latitude = 55.75
        locations.simulateLocation(fix)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(55.75, (positions.last() as Location).latitude, 0.0)
        assertTrue(errors.isEmpty())
    }

    @Test
    fun permissionAndServiceErrorsGoToErrorCallback() {
        // A denied permission request is answered through the plugin's activity-result listener.
        val denied = ArrayList<Int>()
        plugin.createProvider(true, null).requestPermissions(plugin.activity, result) { denied.add(it) }
        assertTrue(resultListeners.single().onActivityResult(PlatformLocationProvider.PERMISSION_REQUEST_CODE, 0, null))
        assertEquals(listOf(1), denied)
        assertTrue(answers.isEmpty())
        listen()
        grant()
        setProviders(false, false)
        listen()
        // Play services: the last-known-position and settings tasks fail.
        e.setResult(0)
        listen()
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
        assertEquals(listOf(true, StringUtil.e(3)), answers)
    }
}
