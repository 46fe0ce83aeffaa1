package ru.rustore.sdk.pay.internal.network.publickey.domain

import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyRepository

/** Gives the signature check its key source: the cache first, then the network (SwitchFunction 4). */
internal class GetPublicKeyUseCase(val repository: PublicKeyRepository)
