/*
 * Checks that PackageMetricsEmitter, run through SingleCreate with the shared metrics factory and
 * StoreApp.app, gives an empty list and leaves no service connection bound. StoreApp.install runs
 * before the subscription, and the asserts read the result only after StoreApp.idle().
 */
package ru.rustore.sdk.pay.internal.network.session.authorized

import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.rustore.sdk.metrics.internal.MetricsComponent
import ru.rustore.sdk.reactive.single.SingleCreate
import ru.vk.store.StoreApp
import ru.vk.store.StoreProviderService

@RunWith(RobolectricTestRunner::class)
class PackageMetricsEmitterTest {

    @Test
    fun paymentInfoFromTheStoreThenUnbound() {
        StoreApp.install(StoreProviderService.PAYMENT_INFO)
        var outcome: Any? = null
        SingleCreate(PackageMetricsEmitter(MetricsComponent.sharedFactory, StoreApp.app, true))
            .subscribe({ outcome = it }, { outcome = it })
        StoreApp.idle()
        // The store stand-in answers unpaid: no payment info.
        assertEquals(emptyList<String>(), outcome)
        // Together these two checks require that a connection was made and then released: none is
        // still bound and exactly one is recorded as unbound.
        assertTrue(shadowOf(StoreApp.app).boundServiceConnections.isEmpty())
        assertEquals(1, shadowOf(StoreApp.app).unboundServiceConnections.size)
    }
}
