/*
 * Exercises the Cybertonica SDK against a local CollectorServer under Robolectric: starting,
 * stored configuration, collectors, fingerprint and tracking payloads, pausing and resuming,
 * captcha callbacks and retries. Cybertonica and SdkCore are process-wide singletons, so reset
 * runs before and after each test to stop the worker and clear the static state the tests touch.
 * INIT and the sends run off the test thread. waitFor polls real time for them, while
 * runScheduledSend advances Robolectric's clock so that a scheduled send runs.
 */
package ru.cydatia.sdk

import android.app.Application
import android.content.Context
import android.os.Looper
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
    private val core = SdkCore.instance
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

    private fun reset() {
        // The worker looper is quit and its thread joined, waiting at most 5 s, so a worker from
        // an earlier test cannot keep posting while the next one runs.
        core.workerHandler?.looper?.let { it.quit(); it.thread.join(5000) }
        core.collectors.values.forEach { it.disable() }
        core.collectors.clear()
        core.workerHandler = null
        core.context = null
        core.started = false
        core.initialized = false
        core.paused = false
        Config.ignoredDataTypes.clear()
        ExtraFields.instance.fields.clear()
        Config.sessionToken = null
        Config.fingerprintId = null
        // Puts back the three config values that assertions compare against; for example,
        // expiredStoredConfigIsIgnored expects the suffix /v3/fingerprint.
        mapOf("SERVER_FINGERPRINT_SUFFIX" to "/v3/fingerprint", "TRACKING_MIN_INTERVAL" to "10", "MAX_RETRIES_COUNT" to "5")
            .forEach { (key, value) -> Config.setConfigValue(ConfigurationKey.valueOf(key), value) }
        // Zeroes the two private static timestamps that DataSender keeps between sends, so each
        // test starts as if nothing had been sent yet.
        for (name in listOf("lastFingerprintAt", "lastTrackingAt")) {
            DataSender::class.java.getDeclaredField(name).apply { isAccessible = true }.setLong(null, 0L)
        }
    }

    /**
     * Writes the preferences the SDK reads at start: an app id, an expiry time relative to now
     * (negative means already expired), one config value and one ignored data type. commit writes
     * them before start can read them.
     */
    private fun storeConfig(expiresIn: Long, key: String, value: String, ignored: String) {
        app.getSharedPreferences("CybertonicaSPref", Context.MODE_PRIVATE).edit().putString("app_id", "app-1")
            .putLong("CYBERTONICA_CONFIG_EXPIRATION_T", System.currentTimeMillis() + expiresIn)
            .putString(key, value).putStringSet("CYBERTONICA_IGNORED_DATA", setOf(ignored)).commit()
    }

    /**
     * Polls every 20 ms and fails after 10 s of wall-clock time; needed because the awaited work
     * happens on other threads.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }

    /** Waits for INIT, then lets the worker run the SEND that INIT scheduled (the clock is Robolectric's). */
    private fun runScheduledSend() {
        waitFor { core.initialized }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Runs whatever the worker looper has queued, including the SEND that INIT scheduled.
        shadowOf(core.workerHandler.looper).idle()
    }

    private fun sent(path: String) = collector.bodies("/v3/$path").map { JSONObject(it) }

    @Test
    fun scoringManagerStartsOnceStartSucceeds() {
        storeConfig(60_000, "TRACKING_MIN_INTERVAL", "20", "BLUETOOTH")
        // The first start fails (no context yet); the next call starts again.
        val flaky = object : Application() {
            var failures = 1

            override fun getApplicationContext(): Context {
                if (failures-- > 0) throw IllegalStateException("not ready")
                return app
            }
        }
        val scoring = ScoringManager(flaky)
        // The session id comes back even while the SDK is not started.
        assertEquals(Config.sessionId, scoring.getSessionId("pay"))
        assertFalse(cb.isStarted())
        scoring.getSessionId("pay")
        assertTrue(cb.isStarted())
        waitFor { core.initialized }
        assertEquals("app-1", cb.getApplicationId())
        // The stored config is applied: TRACKING_MIN_INTERVAL becomes 20, and the ignored
        // BLUETOOTH type gets no collector at all.
        assertEquals("20", cb.getProperty(ConfigurationKey.TRACKING_MIN_INTERVAL))
        assertFalse(core.collectors.containsKey(Cybertonica.Type.BLUETOOTH))
        assertEquals(12, core.collectors.values.count { it.enabled })
    }

    @Test
    fun sendPostsCollectedDataAndLogEvents() {
        cb.setApplicationContext(app)
        cb.start("team-a")
        runScheduledSend()
        assertEquals(1, sent("fingerprint").size)
        assertTrue(cb.forceSendFingerprint() && cb.forceSendTracking())
        waitFor { sent("fingerprint").size == 2 && sent("tracking").size == 2 }
        // The second fingerprint has 13 data entries. The tracking payload carries BATTERY but not
        // DEVICE, so the two payloads take different data types.
        assertEquals(13, sent("fingerprint")[1].getJSONObject("data").length())
        val tracking = sent("tracking")[1].getJSONObject("data")
        assertTrue(tracking.has("BATTERY") && !tracking.has("DEVICE"))

        // Run on the test thread, the event is posted to /v2/logevent; its data is the message, a
        // colon, then the exception.
        LogEventRunnable("Cannot do it", IllegalStateException("broken"), 0).run()
        waitFor { collector.bodies("/v2/logevent").isNotEmpty() }
        assertTrue(JSONObject(collector.bodies("/v2/logevent")[0]).getString("data").startsWith("Cannot do it: java.lang.IllegalStateException"))
    }

    @Test
    fun pauseResumeAndSettersReachThePayload() {
        // Setters called before the context and start are kept, and they reach the payload as
        // userId and extra.shop.
        cb.setUserId("user-7").setExtraField("shop", "42")
        cb.setApplicationContext(app)
        cb.start("team-b", "https://scoring.example")
        assertEquals("3", cb.setProperty(ConfigurationKey.MAX_RETRIES_COUNT, "3").getProperty(ConfigurationKey.MAX_RETRIES_COUNT))
        // setProperty checks the value against the key, so "maybe" is refused for DEBUG_LOG.
        assertThrows(InvalidConfigurationException::class.java) { cb.setProperty(ConfigurationKey.DEBUG_LOG, "maybe") }
        assertEquals("team-b", cb.getTeam())
        assertEquals("user-7", cb.getUserId())
        waitFor { core.initialized }
        // Disabled after start: the CPU collector is still there, the payload skips it.
        cb.disableDataGathering(Cybertonica.Type.CPU)
        assertTrue(cb.forceSendFingerprint())
        waitFor { sent("fingerprint").isNotEmpty() }
        val body = sent("fingerprint")[0]
        assertEquals("user-7", body.getString("userId"))
        assertEquals("42", body.getJSONObject("extra").getString("shop"))
        assertFalse(body.getJSONObject("data").has("CPU"))

        val security = SecurityDataSource(ScoringManager(app))
        // Tag 2 given a throwable pauses the SDK; tag 0 given a Disposable resumes it.
        CybertonicaCallback(security, 2).invoke(IllegalStateException())
        assertTrue(cb.isPaused())
        CybertonicaCallback(security, 0).invoke(object : Disposable { override fun dispose() {} })
        assertFalse(cb.isPaused())
    }

    @Test
    fun captchaCallbacksHearTheOutcome() {
        cb.setApplicationContext(app)
        cb.start("team-c")
        val answers = mutableListOf<String>()
        cb.getCaptchaV2(object : CaptchaCallback {
            override fun onCaptcha(captcha: String?, error: Exception?) { answers += "$captcha ${error?.message}" }
        })
        cb.verifyCaptcha("token", "42", object : CaptchaVerificationCallback {
            override fun onVerified(success: Boolean, error: Exception?) { answers += "$success ${error?.message}" }
        })
        // Captcha outcomes arrive on the main looper, so each poll idles it before counting
        // answers.
        waitFor { shadowOf(Looper.getMainLooper()).idle(); answers.size == 2 }
        assertEquals(listOf("null Captcha v2 is not supported by this build (team team-c)",
            "false Captcha v1 verification is not supported by this build (team team-c)"), answers)
    }

    @Test
    fun startWithoutContextThrows() {
        // Without an application context start throws and leaves the SDK not started.
        assertThrows(CybertonicaInitializationException::class.java) { cb.start("team") }
        assertFalse(cb.isStarted())
    }

    @Test
    fun expiredStoredConfigIsIgnored() {
        storeConfig(-1000, "SERVER_FINGERPRINT_SUFFIX", "/v9/fp", "BATTERY")
        cb.setApplicationContext(app)
        cb.start("team")
        waitFor { core.initialized }
        // An expired stored config is not applied: the suffix keeps its default value and BATTERY
        // still gets a collector.
        assertEquals("/v3/fingerprint", cb.getProperty(ConfigurationKey.SERVER_FINGERPRINT_SUFFIX))
        assertTrue(core.collectors.containsKey(Cybertonica.Type.BATTERY))
    }

    @Test
    fun serverErrorIsRetriedThenKept() {
        collector.responseCode = 500
        // With every answer a 500 and two tries allowed, each payload is posted exactly twice.
        // drain then returns both stored payloads, keyed by their suffix config keys.
        cb.setProperty(ConfigurationKey.MAX_RETRIES_COUNT, "2")
        cb.setApplicationContext(app)
        cb.start("team")
        runScheduledSend()
        assertEquals(2, sent("fingerprint").size)
        assertEquals(2, sent("tracking").size)
        // Both payloads are kept for the next start.
        assertEquals(setOf("SERVER_FINGERPRINT_SUFFIX", "SERVER_TRACKING_SUFFIX"), DataStore(app, 2).drain().map { it.first.name }.toSet())
    }
}
