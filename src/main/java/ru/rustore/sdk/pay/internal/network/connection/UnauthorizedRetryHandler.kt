/*
 * Continues a request chain. Kind 1 checks a finished response: on 401 it runs a SessionRequest on
 * the session holder and maps the session to a kind-0 SessionRequestCallback, and any other code
 * goes into a SingleFromCallable built with S. Kind 0 and every other kind pass the incoming
 * session and the stored request to executeWithSession.
 */
package ru.rustore.sdk.pay.internal.network.connection

import androidx.lifecycle.S
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.network.session.Session
import ru.rustore.sdk.pay.internal.network.session.SessionRequest
import ru.rustore.sdk.reactive.single.MappedSingle
import ru.rustore.sdk.reactive.single.SingleFromCallable

// Shared callback: [kind] selects whether it executes the request with a session
// or retries it with a refreshed session after an unauthorized response.
internal class UnauthorizedRetryHandler(
    private val connection: ConnectionClient,
    private val request: ConnectionRequest,
    private val kind: Int
) : (Any?) -> Any {

    override fun invoke(value: Any?): Any =
        when (kind) {
            0 -> connection.executeWithSession(request = request, session = value as Session)
            1 -> {
                val response = value as NetworkRequestResult
                when (response.responseCode) {
                    // Only exactly 401 starts the session step, so 403 or 200 take the else
                    // branch.
                    HTTP_UNAUTHORIZED -> {
                        val sessionHolder = connection.sessionHolder
                        // The callback gets the response and request as well, because its kind-0
                        // branch needs both once the session type is known.
                        MappedSingle(
                            sessionHolder.execute(SessionRequest(sessionHolder, 0)),
                            SessionRequestCallback(connection, response, connection, request),
                            0
                        )
                    }
                    else ->
                        SingleFromCallable(S(12, response))
                }
            }
            else -> connection.executeWithSession(request = request, session = value as Session)
        }
}
