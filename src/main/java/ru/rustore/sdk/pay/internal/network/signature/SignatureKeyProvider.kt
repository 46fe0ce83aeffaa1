/*
 * Groups GetPublicKeyUseCase with PublicKeyParser so signature-checking code receives both as one
 * dependency.
 */
package ru.rustore.sdk.pay.internal.network.signature

import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyParser
import ru.rustore.sdk.pay.internal.network.publickey.domain.GetPublicKeyUseCase

internal class SignatureKeyProvider(
    val getPublicKeyUseCase: GetPublicKeyUseCase,
    val javaPublicKeyFactory: PublicKeyParser
)
