/*
 * A named metrics event with its data map and timestamp.
 */
package ru.rustore.sdk.metrics

/**
 * Equality and hash code consider only the name and the data, not the time.
 */
internal class MetricsEvent(
    val eventName: String,
    val eventData: Map<String, Any?>,
    val eventTime: Long,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MetricsEvent) return false

        if (eventName != other.eventName) return false
        // Because time is ignored, events that differ only in timestamp count as duplicates in
        // sets or as map keys.
        if (eventData != other.eventData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = eventName.hashCode()
        // Mixes only the name and the data, matching equals, so equal events share a hash.
        result = 31 * result + eventData.hashCode()
        return result
    }

    override fun toString(): String =
        "MetricsEvent(eventName='$eventName', eventData=$eventData, eventTime=$eventTime)"
}
