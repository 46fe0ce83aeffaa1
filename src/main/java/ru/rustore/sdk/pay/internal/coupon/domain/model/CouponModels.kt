package ru.rustore.sdk.pay.internal.coupon.domain.model

import ru.rustore.sdk.pay.model.Price

/** State of a coupon for the user. */
internal interface CouponStatus

/** Can be applied. */
internal object ActiveCouponStatus : CouponStatus

/** Applied to the current purchase. */
internal object AppliedCouponStatus : CouponStatus

/** What applying a coupon did to the price. */
internal sealed interface CouponResult

/** A discount: [discount] is in minor units. */
internal data class CouponDiscountAmount(
    val originalPrice: Price,
    val totalPrice: Price,
    val discount: Long,
    val coupons: List<Coupon>,
) : CouponResult

/** Free items: the price does not change. */
internal data class CouponFreeItems(val price: Price, val coupons: List<Coupon>) : CouponResult

/** Coupons offered with the payment methods. */
internal sealed interface CouponFeature

/** No coupons ([INSTANCE] is the one value). */
internal class NoCouponFeature private constructor() : CouponFeature {
    companion object {
        @JvmField
        val INSTANCE = NoCouponFeature()
    }
}

/** Coupons, none applied. */
internal data class ActiveCouponFeature(val coupons: List<Coupon>) : CouponFeature

/** Coupons with [selected] applied: the prices and discount it gives. */
internal data class AppliedCouponFeature(
    val originalPrice: Price,
    val totalPrice: Price,
    val discount: Long,
    val selected: Coupon,
    val coupons: List<Coupon>,
) : CouponFeature
