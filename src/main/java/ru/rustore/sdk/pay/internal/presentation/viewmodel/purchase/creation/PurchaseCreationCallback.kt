/*
 * Turns results from the purchase-creation flow into updates on PurchaseCreationViewModel, with
 * caseIndex choosing one of four handlers for the untyped argument. Errors go to the application
 * or product error handler, depending on the state type. A coupon result first rewrites the prices
 * held in the matching purchase or product cache. It then rebuilds the coupon and price text in
 * the view state and calls emitState. A payment method goes to selectPaymentMethod, and a URL
 * payment stores its purchase type, picks the new-card payment type and opens the URL.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation

import androidx.fragment.app.G
import java.math.BigDecimal
import ru.rustore.sdk.pay.internal.coupon.domain.model.AppliedCouponStatus
import ru.rustore.sdk.pay.internal.coupon.domain.model.CouponDiscountAmount
import ru.rustore.sdk.pay.internal.coupon.domain.model.CouponFreeItems
import ru.rustore.sdk.pay.internal.coupon.domain.model.CouponResult
import ru.rustore.sdk.pay.internal.payment.domain.UrlPayment
import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod
import ru.rustore.sdk.pay.internal.payment.type.domain.PaymentType
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProcessingProduct

/**
 * Each instance is bound to one handler by caseIndex: 0, 1 and 2 pick fixed branches, and any
 * other index falls to the URL-payment branch, so the argument must match that branch's cast.
 */
internal class PurchaseCreationCallback(
    private val viewModel: PurchaseCreationViewModel,
    private val caseIndex: Int,
) : Function1<Any?, Unit> {

    override fun invoke(arg: Any?) {
        when (caseIndex) {
            0 -> {
                // The cast throws ClassCastException if the argument is not a Throwable, and when
                // the state is neither purchase state the error is dropped.
                val error = arg as Throwable
                val state = viewModel.state.f_2
                when (state) {
                    is ApplicationPurchaseState -> viewModel.applicationError(error)
                    is ProductPurchaseState -> viewModel.productError(error)
                    else -> {}
                }
            }
            1 -> {
                val couponResult = arg as CouponResult
                val state = viewModel.state.f_2
                // Only the cache for the current state's purchase kind is touched; with any other
                // state no cache changes, but the view-state step below still runs.
                if (state is ApplicationPurchaseState) {
                    val store = viewModel.dependencies.applicationPurchaseStore.value
                    val purchase = store.repository.cache.purchase
                    if (purchase != null) {
                        // A discount coupon keeps separate original and total prices, while free
                        // items set both to the single price; any other CouponResult subtype
                        // throws G.
                        val (originalPrice, totalPrice) = when (couponResult) {
                            is CouponDiscountAmount -> couponResult.originalPrice to couponResult.totalPrice
                            is CouponFreeItems -> couponResult.price to couponResult.price
                            else -> throw G()
                        }
                        val info = purchase.info
                        val updatedInfo = info.copy(originalPrice = originalPrice, totalPrice = totalPrice)
                        // Nothing is written when no purchase is cached yet, because the copy
                        // needs an existing purchase.
                        store.repository.cache.purchase = purchase.copy(info = updatedInfo)
                    }
                } else if (state is ProductPurchaseState) {
                    val store = viewModel.dependencies.productPurchaseStore.value
                    val product = store.repository.cache.product
                    if (product != null) {
                        val oldKind = product.kind
                        // Prices are stored only on a ProcessingProduct, so other product kinds
                        // leave the cache unchanged.
                        val processingProduct = oldKind as? ProcessingProduct
                        if (processingProduct != null) {
                            val (originalPrice, totalPrice) = when (couponResult) {
                                is CouponDiscountAmount -> couponResult.originalPrice to couponResult.totalPrice
                                is CouponFreeItems -> couponResult.price to couponResult.price
                                else -> throw G()
                            }
                            val newKind = processingProduct.copy(originalPrice = originalPrice, totalPrice = totalPrice)
                            val updatedProduct = product.copy(kind = newKind)
                            store.repository.cache.product = updatedProduct
                        }
                    }
                }

                if (couponResult is CouponDiscountAmount) {
                    // first throws NoSuchElementException when no coupon in the list has
                    // AppliedCouponStatus, so a discount result must carry an applied coupon.
                    val appliedCoupon = couponResult.coupons.first { it.status is AppliedCouponStatus }
                    val currentState = viewModel.state.f_2
                    if (currentState is ApplicationPurchaseState) {
                        // The discount mapper is resolved here; its formatting is applied directly below.
                        viewModel.dependencies.discountMapper.value
                        // Treats the discount as hundredths: 15050 becomes 150.50, then 150,50,
                        // giving -150,50 ₽; 15000 becomes 150,00, the ,00 is dropped, and the
                        // result is -150 ₽.
                        val discountStr = "-" + BigDecimal(couponResult.discount).movePointLeft(2).toString()
                            .replace('.', ',')
                            .replace(",00", "") + " ₽"
                        val totalPriceStr = viewModel.dependencies.priceUiMapper.value.formatPrice(couponResult.totalPrice)
                        viewModel.state.d(
                            currentState.copy(
                                coupon = AppliedCouponState(appliedCoupon),
                                priceInfo = currentState.priceInfo.copy(
                                    discount = discountStr,
                                    totalPrice = totalPriceStr
                                )
                            )
                        )
                        viewModel.emitState()
                    } else if (currentState is ProductPurchaseState) {
                        // Product purchases show the applied coupon's nominal through
                        // nominalUiMapper instead of the numeric discount, while the total still
                        // comes from the result's totalPrice.
                        val discountStr = "-" + viewModel.dependencies.nominalUiMapper.value.formatNominal(appliedCoupon.nominal)
                        val totalPriceStr = viewModel.dependencies.priceUiMapper.value.formatPrice(couponResult.totalPrice)
                        viewModel.state.d(
                            currentState.copy(
                                coupon = AppliedCouponState(appliedCoupon),
                                priceInfo = currentState.priceInfo.copy(
                                    discount = discountStr,
                                    totalPrice = totalPriceStr
                                )
                            )
                        )
                        viewModel.emitState()
                    }
                } else if (couponResult is CouponFreeItems) {
                    // Free items carry no discount text: the discount is cleared, the shown total
                    // is reset to the shown original price, and the coupon state records how many
                    // coupons the result holds.
                    val currentState = viewModel.state.f_2
                    if (currentState is ApplicationPurchaseState) {
                        viewModel.state.d(
                            currentState.copy(
                                coupon = ActiveState(couponResult.coupons.size),
                                priceInfo = currentState.priceInfo.copy(
                                    discount = null,
                                    totalPrice = currentState.priceInfo.originalPrice
                                )
                            )
                        )
                    } else if (currentState is ProductPurchaseState) {
                        viewModel.state.d(
                            currentState.copy(
                                coupon = ActiveState(couponResult.coupons.size),
                                priceInfo = currentState.priceInfo.copy(
                                    discount = null,
                                    totalPrice = currentState.priceInfo.originalPrice
                                )
                            )
                        )
                    }
                    // emitState runs here for either state type, and also when the state is
                    // neither.
                    viewModel.emitState()
                }
            }
            2 -> {
                // A null method is ignored, so the current selection stays as it is.
                val method = arg as PaymentMethod?
                if (method != null) {
                    viewModel.selectPaymentMethod(method)
                }
            }
            else -> {
                // The purchase type is written only into the application purchase cache, whatever
                // the current state, and only if a purchase is cached; the payment-type and URL
                // steps run regardless.
                val result = arg as UrlPayment
                val dependencies = viewModel.dependencies
                val purchaseRepository = dependencies.applicationPurchaseRepository.value
                val purchaseType = result.purchaseType
                val repository = purchaseRepository.repository
                val purchase = repository.cache.purchase
                if (purchase != null) {
                    repository.cache.purchase = purchase.copy(purchaseType = purchaseType)
                }
                dependencies.paymentTypeSelector.value.selectPaymentType(PaymentType.NEW_CARD)
                val purchaseRouter = dependencies.purchaseRouter.value
                purchaseRouter.navigator.openUrl(result.paymentUrl)
            }
        }
    }
}
