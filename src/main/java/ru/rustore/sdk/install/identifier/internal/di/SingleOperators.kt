package ru.rustore.sdk.install.identifier.internal.di

import ru.rustore.sdk.reactive.single.MappedSingle
import ru.rustore.sdk.reactive.single.Single

internal object SingleOperators {
    /** flatMap: the mapper turns the source's value into the Single whose result is emitted. */
    fun flatMap(source: Single<*>, mapper: Function1<*, *>): Single<Any?> = MappedSingle(source, mapper, 0)
}
