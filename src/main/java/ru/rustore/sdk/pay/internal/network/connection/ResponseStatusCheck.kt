/*
 * Returns the response unchanged when its status code is below 400 and throws the mapped exception
 * otherwise, so 399 passes while 400 and 503 throw.
 */
package ru.rustore.sdk.pay.internal.network.connection

import ru.rustore.sdk.pay.internal.network.NetworkRequestResult

internal class ResponseStatusCheck(
    private val executor: RequestFactory
) : (NetworkRequestResult) -> NetworkRequestResult {

    override fun invoke(result: NetworkRequestResult): NetworkRequestResult {
        when {
            result.responseCode >= 400 -> throw executor.exceptionMapper.map(result)
            else -> return result
        }
    }
}
