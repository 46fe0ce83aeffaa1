/*
 * Sends a purchase's receipt to an e-mail address with a single POST and reports only that it
 * finished.
 */
package ru.rustore.sdk.pay.internal.receipt.domain

import org.json.JSONObject
import ru.rustore.sdk.pay.internal.network.connection.ConnectionClient
import ru.rustore.sdk.pay.internal.network.connection.PostRequest
import ru.rustore.sdk.pay.model.AppUserEmail
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleFromCallable

/** Sends the purchase receipt by e-mail: POST api/v1/purchases/{id}/receipt {"email"}. */
internal class ReceiptInteractor(private val connection: ConnectionClient) {
    /**
     * The answer skips the signature check and is discarded.
     */
    fun sendReceipt(purchaseId: PurchaseId, email: AppUserEmail): Single<Unit> =
        SingleFromCallable {
            // Every backslash is removed from the serialised JSON text before it is sent.
            val body = JSONObject().put("email", email.value).toString().replace("\\", "")
            // The purchase id is joined into the path as it is, with no URL encoding.
            PostRequest("api/v1/purchases/" + purchaseId.value + "/receipt", body, emptyMap())
        }.flatMap { connection.createRequest(it) }.map { }
}
