package ru.rustore.sdk.metrics

/** A metrics event could not be stored. */
class MetricsEventSaveException(message: String?, cause: Throwable?) : Exception(message, cause) {
    constructor(cause: Throwable) : this(cause.message, cause)
}
