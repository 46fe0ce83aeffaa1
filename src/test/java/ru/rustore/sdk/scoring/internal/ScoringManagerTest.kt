package ru.rustore.sdk.scoring.internal

import android.app.Application
import android.content.Context
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.cydatia.collector.CollectorServer
import ru.cydatia.sdk.ConfigurationKey
import ru.cydatia.sdk.Cybertonica
import ru.cydatia.sdk.CybertonicaTest
import ru.cydatia.sdk.SdkCore

@RunWith(RobolectricTestRunner::class)
class ScoringManagerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var collector: CollectorServer

    @Before
    fun setUp() {
        CybertonicaTest.reset()
        collector = CollectorServer.start()
    }

    @After
    fun tearDown() {
        CybertonicaTest.reset()
        collector.close()
    }

    @Test
    fun startsOnceStartSucceedsAndRestoresStoredConfig() {
        app.getSharedPreferences("CybertonicaSPref", Context.MODE_PRIVATE).edit()
            .putString("app_id", "app-1")
            .putLong("CYBERTONICA_CONFIG_EXPIRATION_T", System.currentTimeMillis() + 60_000)
            .putString("TRACKING_MIN_INTERVAL", "20")
            .putStringSet("CYBERTONICA_IGNORED_DATA", setOf("BLUETOOTH")).commit()
        // The first start fails (the context is not ready yet); the next call starts again.
        val flaky = object : Application() {
            var failures = 1

            override fun getApplicationContext(): Context {
                if (failures-- > 0) throw IllegalStateException("not ready")
                return app
            }
        }
        val scoring = ScoringManager(flaky)
        val cb = Cybertonica.getInstance()
        val first = scoring.getSessionId("pay")
        assertFalse(cb.isStarted())
        assertEquals(first, scoring.getSessionId("pay"))
        assertTrue(cb.isStarted())

        CybertonicaTest.waitFor { SdkCore.instance.initialized }
        assertEquals("app-1", cb.getApplicationId())
        assertEquals("20", cb.getProperty(ConfigurationKey.TRACKING_MIN_INTERVAL))
        val collectors = SdkCore.instance.collectors
        assertFalse(collectors.containsKey(Cybertonica.Type.BLUETOOTH))
        assertEquals(12, collectors.values.count { it.enabled })
    }
}
