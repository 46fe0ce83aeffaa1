/*
 * Supplies the GET for the public key endpoint, resolved relative to the host.
 */
package ru.rustore.sdk.pay.internal.network.publickey.data

import ru.rustore.sdk.pay.internal.network.connection.GetRequest

internal class PublicKeyUrlProvider : Function0<GetRequest> {
    override fun invoke(): GetRequest = GetRequest("api/v1/keys/public")
}
