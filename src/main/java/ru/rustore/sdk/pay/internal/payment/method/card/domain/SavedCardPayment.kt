/*
 * Holds the sheet's current theme and the dependencies of a saved-card payment, and checks that a
 * payment answer belongs to the expected purchase before it is used.
 */
package ru.rustore.sdk.pay.internal.payment.method.card.domain

import java.util.concurrent.atomic.AtomicReference
import ru.rustore.sdk.pay.internal.payment.data.PaymentRepository
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchasePaymentDataSource
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.SdkTheme

/**
 * The theme starts as LIGHT unless another is given; the AtomicReference lets any thread read or
 * replace it.
 */
internal class ThemeDataSource(initial: SdkTheme = SdkTheme.LIGHT) {
    val currentTheme = AtomicReference(initial)
}

internal class ThemeRepository(val dataSource: ThemeDataSource)

/** Pays the purchase in progress with a saved card. */
internal class PayWithSavedCardUseCase(
    val paymentRepository: PaymentRepository,
    val activePurchaseDataSource: ActivePurchasePaymentDataSource,
    val themeRepository: ThemeRepository,
)

/** Checks the saved-card payment belongs to [purchaseId] before it is used. */
internal class SavedCardPaymentMapper(
    private val purchaseId: PurchaseId,
    private val useCase: PayWithSavedCardUseCase,
) : (Any?) -> Any? {
    /**
     * The value is cast first, so anything but a SavedCardPayment throws ClassCastException. A
     * payment with another purchase id throws IllegalStateException, and a matching one passes
     * through unchanged.
     */
    override fun invoke(value: Any?): Any? {
        val payment = value as ru.rustore.sdk.pay.internal.payment.domain.SavedCardPayment
        check(payment.purchaseId == purchaseId) { "The card payment is for another purchase" }
        return payment
    }
}
