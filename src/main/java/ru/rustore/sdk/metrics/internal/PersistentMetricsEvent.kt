/*
 * Pairs an event with a string key. Because event equality ignores time, entries with equal key,
 * name and data match even when their timestamps differ.
 */
package ru.rustore.sdk.metrics.internal

import ru.rustore.sdk.metrics.MetricsEvent

internal class PersistentMetricsEvent(
    val key: String,
    val event: MetricsEvent,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class check rejects null and subclasses.
        if (javaClass != other?.javaClass) return false

        other as PersistentMetricsEvent

        if (key != other.key) return false
        if (event != other.event) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + event.hashCode()
        return result
    }
}
