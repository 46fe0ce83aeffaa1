package ru.rustore.sdk.pay.internal.presentation.viewmodel

import java.util.concurrent.CopyOnWriteArrayList
import ru.rustore.sdk.reactive.core.Disposable

/**
 * One-off screen events (errors, notices): each event goes to the listeners present when it is
 * sent and is not kept.
 */
internal class Events<T> {
    private val listeners = CopyOnWriteArrayList<(T) -> Unit>()

    fun send(event: T) {
        for (listener in listeners) listener(event)
    }

    fun listen(listener: (T) -> Unit): Disposable {
        listeners.add(listener)
        return object : Disposable {
            override fun dispose() {
                listeners.remove(listener)
            }
        }
    }
}
