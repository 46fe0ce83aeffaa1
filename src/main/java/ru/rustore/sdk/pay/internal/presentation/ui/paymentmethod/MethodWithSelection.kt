/*
 * Pairs one payment method with whether it is currently selected, as a list row.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod

import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod

internal data class MethodWithSelection(
    val method: PaymentMethod,
    val selected: Boolean,
) : PaymentMethodListItem
