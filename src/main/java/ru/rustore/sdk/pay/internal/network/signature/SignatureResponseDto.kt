/*
 * Holds a key id, the Base64 signature text that SignatureVerifier decodes from value, and the
 * response data.
 */
package ru.rustore.sdk.pay.internal.network.signature

internal data class SignatureResponseDto(
    val keyId: String,
    val value: String,
    val responseData: String
)
