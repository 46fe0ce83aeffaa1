package ru.rustore.sdk.pay.internal.presentation.viewmodel

import java.util.concurrent.CopyOnWriteArrayList
import ru.rustore.sdk.reactive.core.Disposable
import ru.rustore.sdk.reactive.core.disposable

/**
 * Mutable screen state: holds the current value and tells every listener about each new one.
 * [f_2] (also [value]) reads it, [d] sets it.
 */
class MutableScreenState<T>(initial: T) {
    @Volatile
    private var current: T = initial
    private val listeners = CopyOnWriteArrayList<(T) -> Unit>()

    val f_2: T get() = current

    val value: T get() = current

    /** Sets the state; every listener gets it, in the calling thread. */
    fun d(newValue: T) {
        current = newValue
        for (listener in listeners) listener(newValue)
    }

    /** Adds [listener], calls it at once with the current value, and returns its removal. */
    fun listen(listener: (T) -> Unit): Disposable {
        listeners.add(listener)
        listener(current)
        return disposable { listeners.remove(listener) }
    }
}
