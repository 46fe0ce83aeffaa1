package ru.rustore.sdk.pay.internal.payment.extras.domain

import java.util.concurrent.atomic.AtomicReference
import ru.rustore.sdk.pay.internal.coupon.domain.model.CouponFeature
import ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasRepository
import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod

/** Payment methods, coupons and the saved method offered for a purchase. */
internal data class PaymentExtras(val methods: List<PaymentMethod>, val couponFeature: CouponFeature, val savedMethod: PaymentMethod?)

/** Loads the extras and keeps the last ones. */
internal class PaymentExtrasInteractor(val repository: PaymentExtrasRepository) {
    val extras = AtomicReference<PaymentExtras?>()

    fun store(value: PaymentExtras): PaymentExtras = value.also { extras.set(it) }
}
