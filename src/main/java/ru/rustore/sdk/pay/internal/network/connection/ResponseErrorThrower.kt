/*
 * A callback that, when invoked, always throws the exception the connection's mapper builds from
 * the stored response.
 */
package ru.rustore.sdk.pay.internal.network.connection

import ru.rustore.sdk.pay.internal.network.NetworkRequestResult

internal class ResponseErrorThrower(
    private val connection: ConnectionClient,
    private val response: NetworkRequestResult
) : () -> Unit {

    override fun invoke() {
        throw connection.exceptionMapper.map(response)
    }
}
