/*
 * Two comparison callbacks for payment method lists: one over PaymentMethodListItem rows, where
 * selection rows and headers are told apart, and one over UiPaymentMethodItem rows for
 * subscriptions.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod

import androidx.recyclerview.widget.b

import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.UiPaymentMethodItem

internal class PaymentMethodsDiffCallback : b() {

    /**
     * Full data-class equality, so a change in selected alone makes rows differ; any two headers
     * count as equal, and a header never equals a selection row.
     */
    override fun a(oldItem: Any, newItem: Any): Boolean {
        val first = oldItem as PaymentMethodListItem
        val second = newItem as PaymentMethodListItem
        return if (first is MethodWithSelection && second is MethodWithSelection) {
            first == second
        } else {
            first is PaymentMethodHeader && second is PaymentMethodHeader
        }
    }

    /**
     * Matches rows by method only and ignores selected, so toggling selection keeps the same row
     * identity.
     */
    override fun b(oldItem: Any, newItem: Any): Boolean {
        val first = oldItem as PaymentMethodListItem
        val second = newItem as PaymentMethodListItem
        return if (first is MethodWithSelection && second is MethodWithSelection) {
            first.method == second.method
        } else {
            first is PaymentMethodHeader && second is PaymentMethodHeader
        }
    }
}

internal class SubscriptionsPaymentMethodsDiffCallback : b() {
    override fun a(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as UiPaymentMethodItem) == (newItem as UiPaymentMethodItem)
    }

    override fun b(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as UiPaymentMethodItem).paymentMethod == (newItem as UiPaymentMethodItem).paymentMethod
    }
}
