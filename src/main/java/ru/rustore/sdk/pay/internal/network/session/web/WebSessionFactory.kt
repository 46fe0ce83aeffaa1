package ru.rustore.sdk.pay.internal.network.session.web

import ru.rustore.sdk.pay.internal.network.session.WebAuthorizedSession
import ru.rustore.sdk.pay.internal.network.session.authorized.AuthorizedSessionLoggerHolder

/** Builds the session the web sign-in page hands over (its JS payload). */
internal class WebSessionFactory(private val deserializer: AuthorizedSessionLoggerHolder) {
    fun create(payload: String): WebAuthorizedSession = deserializer.deserialize(payload)
}
