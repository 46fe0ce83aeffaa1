/*
 * Holds a public key's id and its value as text.
 */
package ru.rustore.sdk.pay.internal.network.publickey.data

internal data class PublicKeyDto(
    val id: String,
    val value: String
)
