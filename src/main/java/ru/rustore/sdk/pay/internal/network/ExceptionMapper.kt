package ru.rustore.sdk.pay.internal.network

import org.json.JSONObject
import ru.rustore.sdk.pay.model.RuStorePaymentException

/**
 * Turns an error response into RuStorePaymentNetworkException. A JSON body gives code, id and
 * message ("errorCode"/"errorId" are read too); otherwise the HTTP code and the raw body are used.
 */
internal class ExceptionMapper {
    fun map(result: NetworkRequestResult): Throwable {
        val json = runCatching { JSONObject(result.responseBody) }.getOrNull()
        val code = json?.optString("code")?.takeIf { it.isNotEmpty() }
            ?: json?.optString("errorCode")?.takeIf { it.isNotEmpty() }
            ?: result.responseCode.toString()
        val id = json?.optString("id")?.takeIf { it.isNotEmpty() } ?: json?.optString("errorId").orEmpty()
        val message = json?.optString("message")?.takeIf { it.isNotEmpty() }
            ?: result.responseBody.takeIf { json == null && it.isNotEmpty() }
            ?: ("HTTP " + result.responseCode)
        return RuStorePaymentException.RuStorePaymentNetworkException(code, id, message)
    }
}
