/*
 * Holds the outcome of one HTTP call (the requested URL, the status code and the body as text) and
 * compares two results by all three fields.
 */
package ru.rustore.sdk.pay.internal.network

import java.net.URL

internal class NetworkRequestResult(
    val requestUrl: URL,
    val responseCode: Int,
    val responseBody: String
) {

    override fun equals(other: Any?) =
        when {
            this === other -> true
            other !is NetworkRequestResult -> false
            requestUrl != other.requestUrl -> false
            responseCode != other.responseCode -> false
            responseBody != other.responseBody -> false
            else -> true
        }

    /**
     * Folds the three fields with the usual multiply-by-31 scheme, so results that equals treats
     * as equal always get the same hash.
     */
    override fun hashCode(): Int {
        var result = requestUrl.hashCode()
        result = 31 * result + responseCode.hashCode()
        result = 31 * result + responseBody.hashCode()
        return result
    }

    override fun toString() =
        "NetworkRequestResult(" +
            "requestUrl=$requestUrl, " +
            "responseCode=$responseCode, " +
            "responseBody=$responseBody" +
            ")"
}
