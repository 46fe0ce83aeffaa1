/*
 * Groups the network and cached public key sources with their mapper.
 */
package ru.rustore.sdk.pay.internal.network.publickey.data

internal class PublicKeyRepository(
    val networkPublicKeyDataSource: NetworkPublicKeyDataSource,
    val cachedPublicKeyDataSource: CachedPublicKeyDataSource,
    val mapper: PublicKeyMapper
)
