/*
 * Describes a POST with an endpoint, an optional JSON body and headers; RequestFactory writes the
 * body only when it is non-null.
 */
package ru.rustore.sdk.pay.internal.network.connection

internal data class PostRequest(
    override val urlEndpoint: String,
    val body: String?,
    override val headers: Map<String, String>
) : ConnectionRequest {

    override val method: String = "POST"

    override fun hashCode(): Int {
        var result = urlEndpoint.hashCode()
        result = result * 31 + headers.hashCode()
        // A null body contributes 0 to the hash.
        return result * 31 + (body?.hashCode() ?: 0)
    }

    override fun toString(): String = "Post(urlEndpoint=$urlEndpoint, headers=$headers, body=$body)"
}
