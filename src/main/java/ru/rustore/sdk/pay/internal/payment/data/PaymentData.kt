/*
 * Builds the request that creates a payment for a purchase, reads the back end's answer into a
 * PaymentDto and maps it to the payment model of the chosen method. PaymentApi builds a POST
 * request only when it is subscribed to. The remote data source parses the response body.
 * PaymentMapper hands the DTO to P under a per-method name and index and casts what comes back.
 * PaymentRepository only bundles the data source and the mapper for the interactors.
 */
package ru.rustore.sdk.pay.internal.payment.data

import kotlinx.coroutines.P
import org.json.JSONObject
import ru.rustore.sdk.pay.internal.logging.AppLogger
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.network.connection.ConnectionClient
import ru.rustore.sdk.pay.internal.network.connection.ConnectionRequest
import ru.rustore.sdk.pay.internal.network.connection.PostRequest
import ru.rustore.sdk.pay.internal.payment.domain.UrlPayment
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType
import ru.rustore.sdk.pay.model.SdkTheme
import ru.rustore.sdk.pay.model.Url
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleFromCallable

/** The payment the back end created: ids, the page or deep link to open, and the purchase type. */
internal data class PaymentDto(val a_2: String, val b: String, val c: String?, val e: String?)

/** Builds payment requests: POST api/v1/purchases/{purchaseId}/payment. */
internal class PaymentApi(val connection: ConnectionClient) {
    fun createPaymentRequest(
        returnUrl: Url? = null,
        successUrl: Url? = null,
        failureUrl: Url? = null,
        cardBindingKey: String? = null,
        theme: SdkTheme? = null,
        paymentType: String,
        purchaseId: PurchaseId,
    ): Single<ConnectionRequest> = SingleFromCallable {
        // Android's org.json removes a key when put receives null, so optional arguments left
        // unset are omitted from the body rather than sent as null.
        val body = JSONObject()
            .put("paymentType", paymentType)
            .put("returnUrl", returnUrl?.value)
            .put("successUrl", successUrl?.value)
            .put("failureUrl", failureUrl?.value)
            .put("cardBindingKey", cardBindingKey)
            .put("theme", theme?.name)
        // Android's org.json writes "/" as "\/"; removing every backslash from the serialized text
        // makes URLs in the body read with plain slashes.
        PostRequest("api/v1/purchases/" + purchaseId.value + "/payment", body.toString().replace("\\", ""), emptyMap())
    }
}

/** Reads payment answers. */
internal class PaymentRemoteDataSource(val api: PaymentApi) {
    /** {"purchaseId", "invoiceId", "paymentUrl"?, "purchaseType"?}, maybe inside "body". */
    fun getPaymentDto(result: NetworkRequestResult): PaymentDto {
        val json = JSONObject(result.responseBody)
        // Answers may wrap the fields in a "body" object or carry them at the top level; both are
        // read the same way.
        val body = json.optJSONObject("body") ?: json
        // purchaseId and invoiceId are required, and a missing one throws JSONException.
        // paymentUrl becomes null when absent or JSON null, while purchaseType becomes null only
        // when its key is absent.
        return PaymentDto(
            body.getString("purchaseId"),
            body.getString("invoiceId"),
            body.optString("paymentUrl").takeIf { body.has("paymentUrl") && !body.isNull("paymentUrl") },
            body.optString("purchaseType").takeIf { body.has("purchaseType") },
        )
    }
}

/** Reads the purchase type name of a payment answer; unknown or missing is UNDEFINED. */
internal class PurchaseTypeMapper {
    /**
     * The match is exact and case-sensitive, so null, "" or a name in other letter case all give
     * UNDEFINED.
     */
    fun a(value: String?): PurchaseType = PurchaseType.values().firstOrNull { it.name == value } ?: PurchaseType.UNDEFINED
}

/** Maps payment answers to payments of each method (bodies in P indices 14-17). */
internal class PaymentMapper(val a: PurchaseTypeMapper, val b: AppLogger) {
    fun mapToPaymentWithNewCard(dto: PaymentDto): UrlPayment = map(dto, "mapToPaymentWithNewCard", 14) as UrlPayment

    fun mapToPaymentWithSavedCard(dto: PaymentDto): ru.rustore.sdk.pay.internal.payment.domain.SavedCardPayment =
        map(dto, "mapToPaymentWithSavedCard", 15) as ru.rustore.sdk.pay.internal.payment.domain.SavedCardPayment

    fun mapToPaymentWithSberPay(dto: PaymentDto): ru.rustore.sdk.pay.internal.payment.domain.SberPayPayment =
        map(dto, "mapToPaymentWithSberPay", 16) as ru.rustore.sdk.pay.internal.payment.domain.SberPayPayment

    fun mapToPaymentWithSbp(dto: PaymentDto): ru.rustore.sdk.pay.internal.payment.domain.SbpPayment =
        map(dto, "mapToPaymentWithSbp", 17) as ru.rustore.sdk.pay.internal.payment.domain.SbpPayment

    /**
     * Each public mapper passes its own name and index here and casts the returned value; a value
     * of another type fails that cast with ClassCastException.
     */
    private fun map(dto: PaymentDto, name: String, index: Int): Any? = P(1, this, PaymentMapper::class.java, name, "", 0, 0, index).invoke(dto)
}

/** Payment answers and their mapping. */
internal class PaymentRepository(val remoteDataSource: PaymentRemoteDataSource, val mapper: PaymentMapper)
