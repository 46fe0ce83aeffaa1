package ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod

import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.SberPay
import ru.rustore.sdk.pay.internal.payment.method.domain.Sbp

/**
 * The payment method screen: its rows, the chosen method, the price shown on the SBP and SberPay
 * buttons and whether the subscription promo block shows. The buttons follow the chosen method.
 */
internal data class PaymentMethodState(
    val paymentMethods: List<PaymentMethodListItem>,
    val selectedMethod: PaymentMethod?,
    val price: String?,
    val promoTariffContentVisible: Boolean,
    val progress: Boolean = false,
) {
    val sbpButtonVisible: Boolean get() = !progress && selectedMethod is Sbp
    val sberPayButtonVisible: Boolean get() = !progress && selectedMethod is SberPay
    val basicButtonVisible: Boolean get() = !progress && !sbpButtonVisible && !sberPayButtonVisible
    val sbpPurchaseButtonText: CharSequence? get() = price
    val sberPayPurchaseButtonText: CharSequence? get() = price
}
