package ru.rustore.sdk.reactive.core

/** Something that can be cancelled; disposing twice does nothing more. */
interface Disposable {
    fun dispose()
}
