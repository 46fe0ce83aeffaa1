/*
 * A header-free GET to one endpoint; equality compares only urlEndpoint, and hashCode also mixes
 * in the always-empty header map.
 */
package ru.rustore.sdk.pay.internal.network.connection

internal data class GetRequest(
    override val urlEndpoint: String
) : ConnectionRequest {

    override val method: String = "GET"

    override val headers: Map<String, String> = emptyMap()

    override fun hashCode(): Int = urlEndpoint.hashCode() * 31 + headers.hashCode()

    override fun toString(): String = "Get(urlEndpoint=$urlEndpoint, headers=$headers)"
}
