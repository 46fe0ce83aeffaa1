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
internal data class SavedCardPayment(val paymentUrl: Url?, val purchaseId: PurchaseId, val invoiceId: InvoiceId, val purchaseType: PurchaseType)

/** SberPay payment: [paymentUrl] opens SberPay. */
internal data class SberPayPayment(val paymentUrl: Url, val purchaseId: PurchaseId, val invoiceId: InvoiceId, val purchaseType: PurchaseType)

/** SBP payment: [paymentUrl] is the deep link the bank app opens. */
internal data class SbpPayment(val paymentUrl: Url, val purchaseId: PurchaseId, val invoiceId: InvoiceId, val purchaseType: PurchaseType)
