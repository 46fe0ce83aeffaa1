/*
 * Checks the user-profile request made over the store's profile service, which StoreApp installs
 * and binds in setUp and whose shared fields it resets in tearDown. request() runs the profile
 * branch inside a SingleCreate, drains the main looper, checks the connection was unbound once and
 * returns whichever of profile or error arrived. Each test sets the service's answer first, then
 * checks the result and ProfileResultPredicate on it.
 */
package ru.rustore.sdk.user.profile

import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.rustore.sdk.analytics.SwitchFunction
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.pay.internal.network.session.authorized.ProfileResultPredicate
import ru.rustore.sdk.reactive.single.SingleCreate
import ru.rustore.sdk.user.profile.model.UserProfile
import ru.vk.store.StoreApp
import ru.vk.store.StoreProviderService

@RunWith(RobolectricTestRunner::class)
class UserProfileTest {

    @Before
    fun setUp() = StoreApp.install(StoreProviderService.USER_PROFILE)

    @After
    fun tearDown() = StoreApp.reset()

    /** SwitchFunction's profile branch (any branch past 24) over the store's profile provider. */
    private fun request(): Any? {
        // Holds the success value or the error, whichever subscribe received; stays null if
        // neither came before idle() returned.
        var outcome: Any? = null
        SingleCreate<UserProfile> { SwitchFunction(25, UserProfileSource(StoreApp.app), StoreApp.app.packageName).invoke(it) }
            .subscribe({ outcome = it }, { outcome = it })
        // Runs the queued bind and reply on the main looper, so the outcome is set before the
        // checks below.
        StoreApp.idle()
        // Unbound after the answer, whichever it was.
        assertTrue(shadowOf(StoreApp.app).boundServiceConnections.isEmpty())
        assertEquals(1, shadowOf(StoreApp.app).unboundServiceConnections.size)
        return outcome
    }

    @Test
    fun theStoreUsersProfile() {
        // The JSON the fake service answers with; its name field becomes the profile's name.
        StoreProviderService.userProfile = """{"name":"RuStore user"}"""
        val profile = request() as UserProfile
        assertEquals("RuStore user", profile.name)
        assertTrue(ProfileResultPredicate.NON_NULL(profile))
    }

    @Test
    fun aStoreErrorReachesTheCallerAsSdkException() {
        // With errorCode 7 the service answers with an error, and that code reaches the caller as
        // RuStoreException.code.
        StoreProviderService.errorCode = 7
        val error = request() as RuStoreException
        assertEquals(7, error.code)
        assertFalse(ProfileResultPredicate.ERROR(error))
    }
}
