package ru.rustore.sdk.pay.internal.network.connection

import ru.rustore.sdk.pay.internal.network.ExceptionMapper
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.network.session.Session
import ru.rustore.sdk.pay.internal.network.session.SessionHolder
import ru.rustore.sdk.pay.internal.network.session.SessionRequest
import ru.rustore.sdk.reactive.core.SchedulerProvider
import ru.rustore.sdk.reactive.single.MappedSingle
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleFromCallable

/** Sends authorized requests: takes the current session, sends, and retries once after a 401. */
internal class ConnectionClient(
    val requestFactory: RequestFactory,
    val sessionHolder: SessionHolder,
    val exceptionMapper: ExceptionMapper,
) {
    /** The whole exchange: session, send (kind 0), 401 handling (kind 1), then codes >= 400 throw. */
    @Suppress("UNCHECKED_CAST")
    fun createRequest(request: ConnectionRequest): Single<NetworkRequestResult> {
        val sent = MappedSingle(sessionHolder.execute(SessionRequest(sessionHolder, 0)), UnauthorizedRetryHandler(this, request, 0), 0)
        val checked = MappedSingle(sent, UnauthorizedRetryHandler(this, request, 1), 0) as Single<NetworkRequestResult>
        return checked.map(ResponseStatusCheck(requestFactory))
    }

    /** Sends [request] to the session's host with its token, on the io scheduler. */
    fun executeWithSession(request: ConnectionRequest, session: Session): Single<NetworkRequestResult> =
        SingleFromCallable {
            requestFactory.create(session.id, request, mapOf("Authorization" to "Bearer " + session.token))
        }.subscribeOn(SchedulerProvider.io())
}
