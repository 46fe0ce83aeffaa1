/*
 * Converts a parsed public-key answer into the domain model, keeping its id and value unchanged.
 */
package ru.rustore.sdk.pay.internal.network.publickey.data

import ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKeyModel

internal class PublicKeyMapper {
    fun map(dto: PublicKeyDto): PublicKeyModel = PublicKeyModel(dto.id, dto.value)
}
