package ru.rustore.sdk.pay.internal.payment.method.sbp.domain

import ru.rustore.sdk.pay.internal.payment.data.PaymentRepository
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchasePaymentDataSource
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.Url

/** The deep link the bank app returns to after an SBP payment. */
internal class ReturnUrlProvider(private val url: Url) {
    fun a(): Url = url
}

/** Pays the purchase in progress by SBP. */
internal class PayWithSbpInteractor(
    val paymentRepository: PaymentRepository,
    val returnUrlProvider: ReturnUrlProvider,
    val activePurchaseDataSource: ActivePurchasePaymentDataSource,
)

/** Checks the SBP payment belongs to [purchaseId] before it is used. */
internal class SbpPaymentMapper(private val purchaseId: PurchaseId, private val interactor: PayWithSbpInteractor) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val payment = value as ru.rustore.sdk.pay.internal.payment.domain.SbpPayment
        check(payment.purchaseId == purchaseId) { "The SBP payment is for another purchase" }
        return payment
    }
}
