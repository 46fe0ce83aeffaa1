package ru.cydatia.sdk

import android.app.Application
import android.content.Context
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.cydatia.collector.CollectorServer
import ru.cydatia.sdk.exc.CybertonicaInitializationException
import ru.cydatia.sdk.exc.InvalidConfigurationException
import ru.rustore.sdk.pay.internal.security.data.SecurityDataSource
import ru.rustore.sdk.pay.internal.utils.CybertonicaCallback
import ru.rustore.sdk.reactive.core.Disposable
import ru.rustore.sdk.scoring.internal.ScoringManager

@RunWith(RobolectricTestRunner::class)
class CybertonicaTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val cb = Cybertonica.getInstance()
    private lateinit var collector: CollectorServer

    @Before
    fun setUp() {
        reset()
        collector = CollectorServer.start()
    }

    @After
    fun tearDown() {
        reset()
        collector.close()
    }

    @Test
    fun sendPostsCollectedDataAndLogEvents() {
        cb.setApplicationContext(app)
        cb.start("team-a")
        // INIT schedules InitTask SEND, which posts both payloads once due.
        waitFor { collector.bodies("/v3/fingerprint").size == 1 && collector.bodies("/v3/tracking").size == 1 }
        assertTrue(cb.forceSendFingerprint())
        assertTrue(cb.forceSendTracking())
        waitFor { collector.bodies("/v3/fingerprint").size == 2 && collector.bodies("/v3/tracking").size == 2 }
        val fingerprint = JSONObject(collector.bodies("/v3/fingerprint")[1])
        assertEquals(Config.sessionId, fingerprint.getString("sessionId"))
        assertEquals(13, fingerprint.getJSONObject("data").length())
        assertTrue(JSONObject(collector.bodies("/v3/tracking")[1]).getJSONObject("data").has("BATTERY"))
        assertFalse(JSONObject(collector.bodies("/v3/tracking")[1]).getJSONObject("data").has("DEVICE"))

        LogEventRunnable("Cannot do it", IllegalStateException("broken"), 0).run()
        waitFor { collector.bodies("/v2/logevent").isNotEmpty() }
        val event = JSONObject(collector.bodies("/v2/logevent")[0])
        assertEquals("team-a", event.getString("team"))
        assertTrue(event.getString("data").startsWith("Cannot do it: java.lang.IllegalStateException: broken"))
    }

    @Test
    fun pauseResumeAndSettersReachThePayload() {
        cb.setUserId("user-7").disableDataGathering(Cybertonica.Type.CPU).setExtraField("shop", "42")
        cb.setApplicationContext(app)
        cb.start("team-b", "https://scoring.example")
        cb.setProperty(ConfigurationKey.SENSORS_INTERVAL, "5")
        assertEquals("5", cb.getProperty(ConfigurationKey.SENSORS_INTERVAL))
        assertThrows(InvalidConfigurationException::class.java) { cb.setProperty(ConfigurationKey.DEBUG_LOG, "maybe") }
        assertEquals("team-b", cb.getTeam())
        assertEquals("user-7", cb.getUserId())
        waitFor { SdkCore.instance.initialized }
        assertTrue(cb.forceSendFingerprint())
        waitFor { collector.bodies("/v3/fingerprint").isNotEmpty() }
        val body = JSONObject(collector.bodies("/v3/fingerprint")[0])
        assertEquals("user-7", body.getString("userId"))
        assertEquals("42", body.getJSONObject("extra").getString("shop"))
        assertFalse(body.getJSONObject("data").has("CPU"))

        val security = SecurityDataSource(ScoringManager(app))
        CybertonicaCallback(security, 2).invoke(IllegalStateException("failed"))
        assertTrue(cb.isPaused())
        CybertonicaCallback(security, 0).invoke(object : Disposable {
            override fun dispose() {}
        })
        assertFalse(cb.isPaused())
    }

    @Test
    fun startWithoutContextThrows() {
        assertThrows(CybertonicaInitializationException::class.java) { cb.start("team") }
        assertFalse(cb.isStarted())
    }

    @Test
    fun expiredStoredConfigIsIgnored() {
        app.getSharedPreferences("CybertonicaSPref", Context.MODE_PRIVATE).edit()
            .putLong("CYBERTONICA_CONFIG_EXPIRATION_T", System.currentTimeMillis() - 1000)
            .putString("SERVER_FINGERPRINT_SUFFIX", "/v9/fp")
            .putStringSet("CYBERTONICA_IGNORED_DATA", setOf("BATTERY")).commit()
        cb.setApplicationContext(app)
        cb.start("team")
        waitFor { SdkCore.instance.initialized }
        assertEquals("/v3/fingerprint", cb.getProperty(ConfigurationKey.SERVER_FINGERPRINT_SUFFIX))
        assertTrue(SdkCore.instance.collectors.containsKey(Cybertonica.Type.BATTERY))
    }

    @Test
    fun serverErrorIsRetriedThenKept() {
        collector.responseCode = 500
        cb.setProperty(ConfigurationKey.MAX_RETRIES_COUNT, "2")
        cb.setApplicationContext(app)
        cb.start("team")
        waitFor { collector.bodies("/v3/fingerprint").size == 2 && collector.bodies("/v3/tracking").size == 2 }
        val pending = DataStore(app, 2)
        val kept = ArrayList<Pair<ConfigurationKey, String>>()
        waitFor { kept.addAll(pending.drain()); kept.size == 2 }
        assertEquals(setOf(ConfigurationKey.SERVER_FINGERPRINT_SUFFIX, ConfigurationKey.SERVER_TRACKING_SUFFIX), kept.map { it.first }.toSet())
    }

    companion object {
        private val CHANGED = mapOf(
            ConfigurationKey.SERVER_FINGERPRINT_SUFFIX to "/v3/fingerprint",
            ConfigurationKey.TRACKING_MIN_INTERVAL to "10",
            ConfigurationKey.MAX_RETRIES_COUNT to "5",
            ConfigurationKey.SENSORS_INTERVAL to "3",
        )

        /** Stops the worker and clears the process-wide SDK state the tests touch. */
        @JvmStatic
        fun reset() {
            val core = SdkCore.instance
            core.workerHandler?.looper?.let { it.quit(); it.thread.join(5000) }
            core.collectors.values.forEach { it.disable() }
            core.collectors.clear()
            core.workerHandler = null
            core.started = false
            core.initialized = false
            core.paused = false
            core.context = null
            core.setState(0)
            Config.ignoredDataTypes.clear()
            Config.sessionToken = null
            Config.fingerprintId = null
            ExtraFields.instance.fields.clear()
            CHANGED.forEach { (key, value) -> Config.setConfigValue(key, value) }
            for (name in listOf("lastFingerprintAt", "lastTrackingAt")) {
                DataSender::class.java.getDeclaredField(name).apply { isAccessible = true }.setLong(null, 0L)
            }
        }

        fun waitFor(check: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!check()) {
                if (System.currentTimeMillis() > end) fail("timed out")
                Thread.sleep(20)
            }
        }
    }
}
