package ru.cydatia.sdk

/** Cybertonica event id: channel and extId (Cybertonica.setEventId). */
class EventId {
    @JvmField
    var channel: String? = null

    @JvmField
    var extId: String? = null
}
