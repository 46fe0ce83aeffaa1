/*
 * Holds an event's serialized payload bytes together with its name.
 */
package ru.rustore.sdk.metrics.internal

internal class PersistentMetricsEventDto(
    val payload: ByteArray,
    val eventName: String,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PersistentMetricsEventDto

        if (eventName != other.eventName) return false
        // Arrays compare by reference by default, so contentEquals and contentHashCode make two
        // dtos with identical bytes equal and give them the same hash.
        if (!payload.contentEquals(other.payload)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = eventName.hashCode()
        result = 31 * result + payload.contentHashCode()
        return result
    }
}
