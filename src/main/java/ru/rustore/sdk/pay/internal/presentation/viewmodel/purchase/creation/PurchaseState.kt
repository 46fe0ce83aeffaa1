package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation

import ru.rustore.sdk.pay.internal.coupon.domain.model.Coupon
import ru.rustore.sdk.pay.internal.presentation.model.PriceInfo
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.PurchaseId

/** State of the purchase sheet. */
internal sealed interface PurchaseState

/** Nothing to pay for (yet). */
internal object EmptyState : PurchaseState

internal data class ApplicationPurchaseInfo(val purchaseId: PurchaseId, val invoiceId: InvoiceId)

internal data class ProductPurchaseInfo(
    val purchaseId: PurchaseId,
    val invoiceId: InvoiceId,
    val productType: ProductType,
)

/** The expandable price details block. */
internal data class PurchaseDetails(val expanded: Boolean = false)

/** Paying an application; [locked] while a payment runs (coupons cannot change then). */
internal data class ApplicationPurchaseState(
    val purchase: ApplicationPurchaseInfo,
    val locked: Boolean,
    val coupon: CouponStatus,
    val details: PurchaseDetails,
    val priceInfo: PriceInfo,
) : PurchaseState

/** Paying a one-off product. */
internal data class ProductPurchaseState(
    val product: ProductPurchaseInfo,
    val locked: Boolean,
    val coupon: CouponStatus,
    val details: PurchaseDetails,
    val priceInfo: PriceInfo,
) : PurchaseState

/** Paying a subscription (no coupons). */
internal data class SubscriptionPurchaseState(
    val product: ProductPurchaseInfo,
    val detailsExpanded: Boolean,
    val priceInfo: PriceInfo,
) : PurchaseState

/** The coupon field of the sheet. */
internal sealed interface CouponStatus

/** No coupon can be used for this purchase. */
internal object NoCouponState : CouponStatus

/** [count] coupons can be chosen, none is applied. */
internal data class ActiveState(val count: Int) : CouponStatus

internal data class AppliedCouponState(val coupon: Coupon) : CouponStatus

/** [coupon] is being applied or removed. */
internal data class CouponLoadingState(val coupon: Coupon) : CouponStatus

/** Coupons cannot change while the sheet is locked. */
internal object CouponLockedEvent

/** The coupon list cannot open while the sheet is locked. */
internal object CouponSelectLockedEvent

/** Removing the coupon failed. */
internal object CouponUnselectErrorEvent

/** A request of the sheet failed. */
internal data class PurchaseErrorEvent(val error: Throwable)

/**
 * What the sheet loads before paying a product (SwitchFunction branches 24 and 23): the payment
 * extras (methods, coupons), the product purchase and whether the user is signed in.
 */
internal class LoadedProductPurchase(
    val extras: ru.rustore.sdk.pay.internal.payment.extras.domain.PaymentExtras,
    val productPurchase: ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseInProgress,
    val authorized: Boolean,
)
