package ru.rustore.sdk.pay.internal.network.session.authorized

import kotlinx.coroutines.P
import ru.rustore.sdk.pay.internal.logging.AppLogger
import ru.rustore.sdk.pay.internal.network.session.WebAuthorizedSession

/**
 * Wraps the logger so authorized-session code receives it as one dependency, and reads the
 * authorized session with it.
 */
internal class AuthorizedSessionLoggerHolder(val logger: AppLogger) {
    /** Parses the web sign-in answer {"paymentBaseUrl", "token", "sandboxEnabled"?} (body in P index 4). */
    fun deserialize(json: String): WebAuthorizedSession = P(this).invoke(json) as WebAuthorizedSession
}
