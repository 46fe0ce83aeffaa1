package ru.rustore.sdk.pay.internal.presentation.viewmodel.card

import org.json.JSONObject

/** A message the card payment page posted: its status and an optional text. */
internal data class PaymentPageMessage(val status: String, val message: String?)

/** Reads the payment page's postMessage data, a JSON object with "status" and "message". */
internal class PostMessageFactory {
    fun create(data: String): PaymentPageMessage? {
        val json = runCatching { JSONObject(data) }.getOrNull() ?: return null
        val status = json.optString("status")
        if (status.isEmpty()) return null
        return PaymentPageMessage(status, json.optString("message").takeIf { it.isNotEmpty() })
    }
}
