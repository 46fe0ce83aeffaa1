/*
 * Turns an anonymous-session request into a network call in two stages chosen by mode: mode 0
 * pairs the request with the API host, and any other mode takes that pair and returns a Single
 * that builds and sends the request on the io scheduler, checks its status with
 * ResponseStatusCheck, hooks scoring callbacks onto its lifecycle and throws for error codes via
 * ResponseErrorChecker. Callers feed the output of mode 0 into the other mode.
 */
package ru.rustore.sdk.pay.internal.network.session.anonymous

import ru.rustore.sdk.pay.internal.network.connection.PostRequest
import ru.rustore.sdk.pay.internal.network.connection.ResponseStatusCheck
import ru.rustore.sdk.pay.internal.security.data.SecurityDataSource
import ru.rustore.sdk.pay.internal.utils.CybertonicaCallback
import ru.rustore.sdk.reactive.core.SchedulerProvider
import ru.rustore.sdk.reactive.single.SingleFromCallable

internal class AnonymousRequestMapper(
    private val dependencies: AnonymousSessionDependencies,
    private val mode: Int,
) : Function1<Any, Any> {
    override fun invoke(data: Any): Any {
        return with(dependencies) {
            when (mode) {
                // Привязка запроса к хосту API
                0 -> Pair("https://api.rustore.ru/", data as PostRequest)
                else -> {
                    // Input that is not a Pair fails this cast with ClassCastException.
                    val (host, type) = data as Pair<String, PostRequest>
                    val security = SecurityDataSource(scoringManager)
                    SingleFromCallable { requestFactory.create(host, type) }
                        .map(ResponseStatusCheck(requestFactory))
                        // Scoring runs while the token request does (on the io thread, before it is sent) and
                        // pauses once it succeeds or fails.
                        .doOn(CybertonicaCallback(security, 0), CybertonicaCallback(security, 1), CybertonicaCallback(security, 2))
                        .subscribeOn(SchedulerProvider.io())
                        .map(ResponseErrorChecker(dependencies))
                }
            }
        }
    }
}
