/*
 * Pairs a payment method with a selected flag; data class equality compares both fields.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation

import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod

internal data class UiPaymentMethodItem(
    val paymentMethod: PaymentMethod,
    val selected: Boolean
)
