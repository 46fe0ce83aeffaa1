/*
 * Reads the avatar URL of the current session and clears the SessionHolder stores in the same
 * call.
 */
package ru.rustore.sdk.pay.internal.user.domain

import ru.rustore.sdk.pay.internal.network.session.AuthorizedSession
import ru.rustore.sdk.pay.internal.network.session.SessionHolder
import ru.rustore.sdk.pay.model.Url

internal class SessionUrlReader(
    private val sessionManager: SessionHolder,
) {

    // Reads the avatar of an authorized session and clears all stored session state.
    fun getSessionUrl(): Url? {
        // The URL is read before the stores are cleared, and also runs even when the result is
        // null, so an immediate second call returns null.
        return (sessionManager.sessionStore.reference.get() as? AuthorizedSession)
            ?.avatarUrl
            .also {
                sessionManager.userStore.reference.set(null)
                sessionManager.tokenStore.reference.set(null)
                sessionManager.sessionStore.reference.set(null)
            }
    }
}
