/*
 * Passes a network result through unchanged unless its HTTP code is 400 or higher, in which case
 * exceptionMapper turns it into the exception that is thrown.
 */
package ru.rustore.sdk.pay.internal.network.session.anonymous

import ru.rustore.sdk.pay.internal.network.NetworkRequestResult

internal class ResponseErrorChecker(
    private val dependencies: AnonymousSessionDependencies,
) : Function1<NetworkRequestResult, NetworkRequestResult> {
    private val exceptionMapper get() = dependencies.exceptionMapper
    override fun invoke(result: NetworkRequestResult): NetworkRequestResult {
        // Codes below 400, redirects included, are treated as success.
        if (400 <= result.responseCode) {
            throw exceptionMapper.map(result)
        }

        return result
    }
}
