package ru.rustore.sdk.pay.internal.network.connection

/** A request to the pay back end: a path relative to the host, the method and extra headers. */
internal interface ConnectionRequest {
    val urlEndpoint: String
    val method: String
    val headers: Map<String, String>
}
