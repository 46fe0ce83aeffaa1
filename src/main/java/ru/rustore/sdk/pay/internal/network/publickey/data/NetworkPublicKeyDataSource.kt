package ru.rustore.sdk.pay.internal.network.publickey.data

import androidx.fragment.app.p
import ru.rustore.sdk.install.identifier.internal.di.a
import ru.rustore.sdk.pay.internal.network.session.SessionRequest
import ru.rustore.sdk.reactive.single.MappedSingle

/**
 * Reaches sessions only through the HTTP client's host provider.
 */
internal class NetworkPublicKeyDataSource(
    val publicKeyHttpClient: PublicKeyHttpClient,
    val publicKeyDtoDeserializer: PublicKeyDtoDeserializer
) {
    // Loads the session, maps it to its id, then chains the HTTP client step and this source's own step.
    fun loadPublicKey() = publicKeyHttpClient.publicKeyHostProvider.sessionManager.let { sessionManager ->
        val sessionIdSingle = a.k(sessionManager.loadSession(SessionRequest(sessionManager, 0)), SessionIdSelector())
        // The HTTP step needs the session id, so it is chained after the id mapping.
        a.k(MappedSingle(sessionIdSingle, p(9, publicKeyHttpClient), 0), p(8, this))
    }
}
