package ru.rustore.sdk.pay.internal.network.session

import ru.rustore.sdk.pay.internal.network.connection.RequestFactory
import ru.rustore.sdk.pay.model.Url

/** A session with the pay back end. [id] is the back end it belongs to (its base URL). */
internal sealed class Session {
    abstract val id: String
    abstract val token: String
}

/** Token issued for the app itself (POST v1/monetization/api/token/anonymous). */
internal class AnonymousSession(override val token: String) : Session() {
    override val id: String get() = RequestFactory.API_HOST
}

/** Session of the store app's signed-in user. */
internal class AuthorizedSession(
    override val token: String,
    val name: String? = null,
    val avatarUrl: Url? = null,
) : Session() {
    override val id: String get() = RequestFactory.API_HOST
}

/** Session from the web sign-in: its own payment host, token and sandbox flag. */
internal class WebAuthorizedSession(
    val paymentBaseUrl: String,
    override val token: String,
    val sandboxEnabled: Boolean,
) : Session() {
    override val id: String get() = paymentBaseUrl
}
