package ru.rustore.sdk.pay.internal.network.session.anonymous

import androidx.lifecycle.S
import org.json.JSONObject
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.network.connection.PostRequest
import ru.rustore.sdk.pay.internal.network.session.AnonymousSession
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.reactive.single.Single

/**
 * httpClient holds the anonymous-session dependencies, and logging holds the matching logger;
 * [create] requests a new anonymous session.
 */
internal class AnonymousSessionFactory(
    val httpClient: AnonymousSessionDependencies,
    val logging: AnonymousSessionLoggerHolder
) {
    /** Requests an anonymous token and reads it from the response ({"token": ...}, maybe inside "body"). */
    @Suppress("UNCHECKED_CAST")
    fun create(): Single<AnonymousSession> {
        val request = S(14, httpClient).invoke() as PostRequest
        val hostAndRequest = AnonymousRequestMapper(httpClient, 0).invoke(request)
        val response = AnonymousRequestMapper(httpClient, 1).invoke(hostAndRequest) as Single<NetworkRequestResult>
        return response.map { result ->
            try {
                val json = JSONObject(result.responseBody)
                val body = json.optJSONObject("body") ?: json
                AnonymousSession(body.getString("token"))
            } catch (e: Exception) {
                val error = RuStorePaymentException.RuStorePaymentCommonException("Error deserialization of anonymous session. Message: " + e.message)
                logging.logger.recordException(error)
                throw error
            }
        }
    }
}
