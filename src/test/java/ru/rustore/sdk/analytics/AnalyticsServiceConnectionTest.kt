/*
 * Binds an AnalyticsServiceConnection to the analytics service that StoreApp installs, then checks
 * what the service logged and which connections the application unbound. Every test goes through
 * bind, which points the success and error paths at either the connection itself or
 * otherConnection, so the unbound list shows which path ran. StoreApp.install runs before each
 * test and StoreApp.reset after it.
 */
package ru.rustore.sdk.analytics

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.window.layout.j
import kotlin.collections.builders.f
import kotlin.jvm.internal.Ref
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.vk.store.StoreApp
import ru.vk.store.StoreProviderService

@RunWith(RobolectricTestRunner::class)
class AnalyticsServiceConnectionTest {
    private val app = StoreApp.app
    /**
     * Never bound: it only marks, in unboundServiceConnections, that the path told to unbind it
     * has run.
     */
    private val otherConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}
        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    @Before
    fun setUp() = StoreApp.install(StoreProviderService.ANALYTICS)

    @After
    fun tearDown() = StoreApp.reset()

    // The callback (j kind 1) and the error handler (SwitchFunction 0) each unbind what they hold (null: this one).
    private fun bind(extras: f, onSuccessUnbinds: ServiceConnection?, onErrorUnbinds: ServiceConnection?): AnalyticsServiceConnection {
        // The refs are filled after the constructor returns, because a null argument means the
        // connection itself, which does not exist until then.
        val success = Ref.ObjectRef<ServiceConnection>()
        val error = Ref.ObjectRef<ServiceConnection>()
        val connection = AnalyticsServiceConnection(app.packageName, "pay_event", extras, j(1, app, success), SwitchFunction(0, app, error))
        success.element = onSuccessUnbinds ?: connection
        error.element = onErrorUnbinds ?: connection
        // StoreApp.idle lets the bind and the service's reply run, so callers of bind see the
        // outcome at once.
        app.bindService(Intent(StoreProviderService.ANALYTICS).setComponent(StoreApp.component), connection, Context.BIND_AUTO_CREATE)
        StoreApp.idle()
        return connection
    }

    @Test
    fun logsTheEventWithItsExtrasThenUnbinds() {
        val extras = f().apply { put("screen", "payment_sheet") }
        val connection = bind(extras, null, otherConnection)
        // single fails if the event was logged more than once; index 2 of the entry holds the
        // extras bundle.
        val bundle = StoreProviderService.loggedEvents.single()[2] as Bundle
        assertEquals("payment_sheet", bundle.getString("screen"))
        assertEquals(listOf(connection), shadowOf(app).unboundServiceConnections)
    }

    @Test
    fun aStoreErrorOrADisconnectReachesTheErrorHandler() {
        // With errorCode set, the outcome takes the error path, which here unbinds the connection
        // itself; the success path would have unbound otherConnection.
        StoreProviderService.errorCode = 7
        val connection = bind(f(), otherConnection, null)
        assertEquals(listOf(connection), shadowOf(app).unboundServiceConnections)

        StoreProviderService.errorCode = 0
        val connection2 = bind(f(), otherConnection, null)
        connection2.onServiceDisconnected(StoreApp.component)
        // The logged event's callback unbinds the other connection, the disconnect this one.
        assertEquals(listOf(connection, otherConnection, connection2), shadowOf(app).unboundServiceConnections)
    }
}
