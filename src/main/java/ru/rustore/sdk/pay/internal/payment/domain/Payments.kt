package ru.rustore.sdk.pay.internal.payment.domain

import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType
import ru.rustore.sdk.pay.model.Url

/** Payment with a new card: the card form opens at [paymentUrl]. */
internal data class UrlPayment(
    val paymentUrl: Url,
    val purchaseId: PurchaseId,
    val invoiceId: InvoiceId,
    val purchaseType: PurchaseType,
) {
    val url: Url get() = paymentUrl
}

/** Payment with a saved card; a URL only when the bank asks for confirmation. */
internal data class b(val a: Url?, val b: PurchaseId, val c: InvoiceId, val d: PurchaseType)

/** SberPay payment: [a] opens SberPay. */
internal data class c(val a: Url, val b: PurchaseId, val c: InvoiceId, val d: PurchaseType)

/** SBP payment: [a] is the deep link the bank app opens. */
internal data class d(val a: Url, val b: PurchaseId, val c: InvoiceId, val d: PurchaseType)
