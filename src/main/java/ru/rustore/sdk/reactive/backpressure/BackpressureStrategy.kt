package ru.rustore.sdk.reactive.backpressure

import java.util.concurrent.atomic.AtomicReference

/**
 * Latest-value strategy: while an emitted value waits for delivery, a newer one replaces it.
 */
class BackpressureStrategy {
    private val pending = AtomicReference<Any?>(NONE)

    /** Stores [value]; returns true when no earlier value was waiting (a delivery must start). */
    fun offer(value: Any?): Boolean = pending.getAndSet(value) === NONE

    /** Takes the waiting value, or [NONE]. */
    fun take(): Any? = pending.getAndSet(NONE)

    companion object {
        @JvmField
        val NONE = Any()
    }
}
