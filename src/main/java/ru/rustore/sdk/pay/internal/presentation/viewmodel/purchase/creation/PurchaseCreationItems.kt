/*
 * Builds UI payment-method items from a list of methods, flagging the one equal to selected.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation

import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.SavedMethod
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.UiPaymentMethodItem

internal object PurchaseCreationItems {
    fun buildCreationItems(
        methods: List<PaymentMethod>,
        selected: PaymentMethod?,
    ): List<UiPaymentMethodItem> {
        return buildList {
            // Saved methods are left out, so a selected SavedMethod flags no item; order follows
            // the input list.
            methods.filter { it !is SavedMethod }.forEach { method ->
                add(UiPaymentMethodItem(method, method == selected))
            }
        }
    }
}
