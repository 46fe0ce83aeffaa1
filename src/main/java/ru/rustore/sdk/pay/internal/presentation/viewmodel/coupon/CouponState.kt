package ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon

import ru.rustore.sdk.pay.internal.presentation.model.CouponUiModel
import ru.rustore.sdk.pay.model.PurchaseId

/** State of the coupon list. */
internal sealed interface CouponState

internal object CouponsLoading : CouponState

internal data class CouponsLoaded(
    val coupons: List<CouponUiModel>,
    val purchaseId: PurchaseId,
) : CouponState

/** Loading failed for lack of network; the coupons shown before stay. */
internal data class CouponNetworkError(
    val message: String,
    val purchaseId: PurchaseId,
    val coupons: List<CouponUiModel>,
) : CouponState

/** Loading or applying a coupon failed. */
internal object CouponErrorEvent

/** The network is unreachable. */
internal object NetworkErrorEvent
