package ru.rustore.sdk.pay.internal.network.publickey.domain

/** A server public key (PEM text) and the id signed answers name it by. */
internal data class PublicKeyModel(val keyId: String, val value: String)
