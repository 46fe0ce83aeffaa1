/*
 * Pairs the request sender with the provider whose session holder public key loading uses.
 */
package ru.rustore.sdk.pay.internal.network.publickey.data

import ru.rustore.sdk.pay.internal.network.connection.RequestFactory

internal class PublicKeyHttpClient(
    val requestFactory: RequestFactory,
    val publicKeyHostProvider: PublicKeyHostProvider
)
