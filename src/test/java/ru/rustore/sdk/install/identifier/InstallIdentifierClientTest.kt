/*
 * Checks that InstallIdentifierClient asks the store's provider service once, saves the answer in
 * SharedPreferences and serves later calls from that saved value. It also checks that a missing
 * store app and a missing service end in their own exceptions. request takes the client from the
 * install-identifier graph and runs one call through StoreApp.idle; StoreApp.reset runs after each
 * test.
 */
package ru.rustore.sdk.install.identifier

import com.google.android.material.shape.j
import org.json.JSONObject
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException
import ru.rustore.sdk.core.exception.RuStoreServiceNotFoundException
import ru.rustore.sdk.install.identifier.model.InstallationId
import ru.vk.store.StoreApp
import ru.vk.store.StoreProviderService

@RunWith(RobolectricTestRunner::class)
class InstallIdentifierClientTest {

    @After
    fun tearDown() = StoreApp.reset()

    /** The client as the install-identifier graph builds it; the value or the error. */
    private fun request(): Any? {
        val client = (j(StoreApp.app).b as Lazy<*>).value as InstallIdentifierClient
        var outcome: Any? = null
        // The value and the error both land in outcome, so callers tell them apart by type.
        client.getInstallationId().subscribe({ outcome = it }, { outcome = it })
        StoreApp.idle()
        return outcome
    }

    @Test
    fun asksTheStoreThenAnswersFromTheCacheWhileTheVersionCodeHolds() {
        StoreApp.install(StoreProviderService.INSTALL_IDENTIFIER)
        val id = StoreProviderService.installationId
        assertEquals(InstallationId(id), request())
        val prefs = StoreApp.app.getSharedPreferences("InstallIdentifierPrefs", 0)
        val stored = JSONObject(prefs.getString("INSTALL_IDENTIFIER_VALUE_KEY", null)!!)
        assertEquals(id, stored.getString("installationId"))
        assertEquals(StoreProviderService.installationDate, stored.getLong("installationDate"))

        // Changing the service's id proves that the second answer came from the saved value: it
        // still equals the first id.
        StoreProviderService.installationId = "changed"
        assertEquals(InstallationId(id), request())
    }

    @Test
    fun storeAppOrItsServiceMissing() {
        assertTrue(request() is RuStoreNotInstalledException)
        // install with no service puts the store app in place without the install-identifier
        // service.
        StoreApp.install()
        assertTrue(request() is RuStoreServiceNotFoundException)
    }
}
