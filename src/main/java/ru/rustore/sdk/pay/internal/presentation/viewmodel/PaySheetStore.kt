package ru.rustore.sdk.pay.internal.presentation.viewmodel

import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod
import ru.rustore.sdk.pay.internal.presentation.analytics.SheetAnalyticsParams
import ru.rustore.sdk.pay.internal.presentation.model.PriceInfo

/**
 * What the pay sheet's screens share while one purchase is open: the payment methods offered, the
 * chosen one, the price and the analytics ids. The purchase sheet fills it, the method and coupon
 * screens read and change it.
 */
internal class PaySheetStore {
    val paymentMethods = MutableScreenState<List<PaymentMethod>>(emptyList())
    val selectedMethod = MutableScreenState<PaymentMethod?>(null)
    val priceInfo = MutableScreenState<PriceInfo?>(null)
    /** The coupon picked on the coupon list, for the purchase sheet to apply. */
    val couponSelection = MutableScreenState<String?>(null)
    @Volatile
    var analyticsParams: SheetAnalyticsParams? = null
}
