package ru.rustore.sdk.pay.internal.payment.type.domain

import java.util.concurrent.atomic.AtomicReference
import ru.rustore.sdk.pay.model.PurchaseId

/** How the current purchase is being paid. */
internal sealed class PaymentType {
    object NEW_CARD : PaymentType()
    object SAVED_CARD : PaymentType()
    object SBER_PAY : PaymentType()
}

/** SBP payment of purchase [purchaseId]. */
internal data class SBP(val purchaseId: PurchaseId) : PaymentType()

/** Keeps the selected payment type. */
internal class PaymentTypeInteractor {
    val current = AtomicReference<PaymentType?>()

    fun selectPaymentType(type: PaymentType) = current.set(type)
}
