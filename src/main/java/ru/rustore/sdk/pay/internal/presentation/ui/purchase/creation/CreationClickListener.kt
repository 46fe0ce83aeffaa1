/*
 * Turns a click into work on the fragment's PurchaseCreationViewModel, picking the branch by the
 * action code fixed at construction. Branches 3 to 6 and the fallback read viewModel.state.value
 * and act by its PurchaseState subtype. Depending on the branch, they call a view-model method,
 * hand a copied state to state.d, send a one-off event, open a fragment through the router's
 * navigator, or track an analytics event built on the provider's common params. Where a branch
 * both tracks and acts, the tracking call comes first. Branches that need a purchase return early
 * or do nothing on EmptyState.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation

import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.play.core.splitinstall.x
import ru.rustore.sdk.analytics.SwitchFunction
import ru.rustore.sdk.install.identifier.internal.data.PurchaseCallback
import ru.rustore.sdk.install.identifier.internal.di.BundleFactory
import ru.rustore.sdk.pay.internal.network.connection.SessionRequestCallback
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsEvent
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsEvents
import ru.rustore.sdk.pay.internal.presentation.navigation.router.PurchaseRouter
import ru.rustore.sdk.pay.internal.presentation.ui.coupon.CouponListFragment
import ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.PaymentMethodsFragment
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.ActiveState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.AppliedCouponState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.ApplicationPurchaseState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.CouponLoadingState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.CouponLockedEvent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.CouponSelectLockedEvent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.CouponStatus
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.EmptyState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.ProductPurchaseState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.PurchaseCreationViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.PurchaseState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.SubscriptionPurchaseState
import ru.rustore.sdk.pay.model.InvoiceId

/**
 * Click handler for the purchase creation screen; [action] selects which control was clicked.
 */
internal class CreationClickListener(
    private val holder: PaymentCreationFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Codes 0, 1 and 2 all lead to the same onPurchaseClick call. Any code not listed,
        // negatives included, falls through to the account branch at the end.
        when (action) {
            0 -> {
                // The cast throws ClassCastException if holder.viewModel.value is not a
                // PurchaseCreationViewModel, and every branch that uses the view model repeats it.
                val viewModel = holder.viewModel.value as PurchaseCreationViewModel
                viewModel.onPurchaseClick()
            }

            1 -> {
                val viewModel = holder.viewModel.value as PurchaseCreationViewModel
                viewModel.onPurchaseClick()
            }

            2 -> {
                val viewModel = holder.viewModel.value as PurchaseCreationViewModel
                viewModel.onPurchaseClick()
            }

            3 -> {
                val viewModel = holder.viewModel.value as PurchaseCreationViewModel
                // Local helper that yields the analytics purchase type and invoice id for
                // application and product purchases, and null for every other state, so no coupon
                // click is tracked for those.
                fun createTrackData(state: PurchaseState): Pair<AnalyticsEvent, InvoiceId>? {
                    return when (state) {
                        is ApplicationPurchaseState -> {
                            AnalyticsEvent.APPLICATION to state.purchase.invoiceId
                        }

                        is ProductPurchaseState -> {
                            // Product purchases take their analytics type from the product type,
                            // while application purchases above always report APPLICATION.
                            AnalyticsEvents.fromProductType(state.product.productType) to state.product.invoiceId
                        }

                        else -> null
                    }
                }

                val trackData = createTrackData(
                    viewModel.state.value as PurchaseState
                )
                if (trackData != null) {
                    val (purchaseType, invoiceId) = trackData
                    val analyticsHolder = viewModel.dependencies.analyticsHolder.value
                    // Provider params go in first, so anything x.a writes under the same key
                    // replaces them.
                    val params = buildMap {
                        putAll(analyticsHolder.paramsProvider.provide())
                        x.a(this, purchaseType.code, invoiceId)
                    }
                    analyticsHolder.tracker.track("paySheet.coupon.click", params)
                }

                val couponState = viewModel.state.value as PurchaseState
                // Subscription and empty states return here, so the coupon list is only reachable
                // for application and product purchases. The when has no else, so a new
                // PurchaseState subtype fails to compile until it is handled.
                val (parentLocked, couponStatus) = when (couponState) {
                    is ApplicationPurchaseState -> couponState.locked to couponState.coupon
                    is ProductPurchaseState -> couponState.locked to couponState.coupon
                    is EmptyState -> return
                    is SubscriptionPurchaseState -> return
                }

                // Only an applied or active coupon lets the list open. Other statuses, such as the
                // CouponLoadingState that action 4 stores, do nothing.
                val hasCouponValue = couponStatus is AppliedCouponState
                        || couponStatus is ActiveState

                // Unlocked with an applied or active coupon opens CouponListFragment. Locked with
                // an active coupon sends CouponSelectLockedEvent. Locked with an applied coupon,
                // or any other status, does nothing.
                if (!parentLocked && hasCouponValue) {
                    val navigator = (viewModel.dependencies.purchaseRouter.value as PurchaseRouter).navigator
                    val fragment = CouponListFragment()
                    navigator.open(fragment, SwitchFunction(14, navigator, fragment))
                } else if (parentLocked && couponStatus is ActiveState) {
                    viewModel.events.send(CouponSelectLockedEvent)
                }
            }

            4 -> {
                val viewModel = holder.viewModel.value as PurchaseCreationViewModel
                // Only an applied coupon reacts. Any other coupon status, and subscription or
                // empty states, leave the click without effect.
                when (val state = viewModel.state.value) {
                    is ApplicationPurchaseState -> {
                        val couponStatus: CouponStatus = state.coupon
                        if (couponStatus is AppliedCouponState) {
                            if (state.locked) {
                                viewModel.events.send(CouponLockedEvent)
                            } else {
                                // The copy wraps the same coupon in CouponLoadingState before
                                // selectCoupon runs, so a second click finds no AppliedCouponState
                                // and is ignored while the request is pending.
                                viewModel.state.d(state.copy(coupon = CouponLoadingState(couponStatus.coupon)))
                                val purchase = state.purchase
                                val invoiceId = purchase.invoiceId
                                // The callback gets the state captured before the loading copy,
                                // still holding the applied coupon, along with the invoice id.
                                viewModel.selectCoupon(
                                    couponStatus.coupon.couponId,
                                    purchase.purchaseId,
                                    AnalyticsEvent.APPLICATION,
                                    invoiceId,
                                    PurchaseCallback(viewModel, state, invoiceId, 6)
                                )
                            }
                        }
                    }

                    is ProductPurchaseState -> {
                        val couponStatus: CouponStatus = state.coupon
                        if (couponStatus is AppliedCouponState) {
                            // Computed before the locked check, so it is worked out even when the
                            // click only sends CouponLockedEvent.
                            val productType = AnalyticsEvents.fromProductType(state.product.productType)
                            if (state.locked) {
                                viewModel.events.send(CouponLockedEvent)
                            } else {
                                // Same loading guard as the application branch, applied before
                                // selectCoupon.
                                viewModel.state.d(state.copy(coupon = CouponLoadingState(couponStatus.coupon)))
                                val product = state.product
                                val invoiceId = product.invoiceId
                                viewModel.selectCoupon(
                                    couponStatus.coupon.couponId,
                                    product.purchaseId,
                                    productType,
                                    invoiceId,
                                    SessionRequestCallback(viewModel, state, productType, invoiceId, 4)
                                )
                            }
                        }
                    }

                    else -> Unit
                }
            }

            5 -> {
                // The icon turns a further 180 degrees on each click, so rotations add up, 0 to
                // 180 to 360. A null expandIcon is skipped, and the turn happens even for states
                // the toggle below ignores.
                holder.expandIcon?.let { it.animate().rotation(it.rotation + 180f).start() }

                val viewModel = holder.viewModel.value as PurchaseCreationViewModel
                when (val state = viewModel.state.value) {
                    is ApplicationPurchaseState -> {
                        // Analytics fire only on the move from collapsed to expanded. With
                        // expanded false, the click tracks and stores true; the next click sees
                        // true, tracks nothing and stores false.
                        val expanded = state.details.expanded
                        if (!expanded) {
                            val analyticsHolder = viewModel.dependencies.analyticsHolder.value
                            val purchase = state.purchase
                            analyticsHolder.trackDetailsClick(
                                AnalyticsEvent.APPLICATION,
                                purchase.invoiceId,
                                purchase.purchaseId
                            )
                        }
                        viewModel.state.d(state.copy(details = state.details.copy(expanded = !expanded)))
                    }

                    is ProductPurchaseState -> {
                        val expanded = state.details.expanded
                        if (!expanded) {
                            val analyticsHolder = viewModel.dependencies.analyticsHolder.value
                            analyticsHolder.trackDetailsClick(
                                AnalyticsEvents.fromProductType(state.product.productType),
                                state.product.invoiceId,
                                state.product.purchaseId
                            )
                        }
                        viewModel.state.d(state.copy(details = state.details.copy(expanded = !expanded)))
                    }

                    is SubscriptionPurchaseState -> {
                        // Subscriptions keep the flag in detailsExpanded rather than a details
                        // object, but follow the same track-then-toggle order.
                        val expanded = state.detailsExpanded
                        if (!expanded) {
                            val analyticsHolder = viewModel.dependencies.analyticsHolder.value
                            analyticsHolder.trackDetailsClick(
                                AnalyticsEvent.SUBSCRIPTION,
                                state.product.invoiceId,
                                state.product.purchaseId
                            )
                        }
                        viewModel.state.d(state.copy(detailsExpanded = !expanded))
                    }

                    else -> Unit
                }
            }

            6 -> {
                val viewModel = holder.viewModel.value as PurchaseCreationViewModel
                // Every purchase subtype yields a purchase id, and only EmptyState returns before
                // anything opens. EmptyState is matched without is, so it is an object.
                val purchaseId = when (val purchaseState = viewModel.state.value) {
                    is ApplicationPurchaseState -> purchaseState.purchase.purchaseId
                    is ProductPurchaseState -> purchaseState.product.purchaseId
                    EmptyState -> return
                    is SubscriptionPurchaseState -> purchaseState.product.purchaseId
                }
                val navigator = (viewModel.dependencies.purchaseRouter.value as PurchaseRouter).navigator
                val fragment = PaymentMethodsFragment()
                // The id reaches PaymentMethodsFragment through its arguments Bundle under the key
                // purchaseId.
                fragment.arguments = BundleFactory.bundleOf("purchaseId" to purchaseId)
                navigator.open(fragment, SwitchFunction(15, navigator, fragment))
            }

            7 -> {
                val viewModel = holder.viewModel.value as PurchaseCreationViewModel
                val navigator = (viewModel.dependencies.purchaseRouter.value as PurchaseRouter).navigator
                // runCatching discards any failure, such as ActivityNotFoundException when nothing
                // handles the link, so the click then has no visible effect.
                runCatching {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.rustore.ru/help/legal/concent")
                    )
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when navigator.context
                    // is not an Activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    navigator.context.startActivity(intent)
                }
            }

            else -> {
                // Fallback for every other action code. Application and empty states return at
                // once; product and subscription states track paySheetAccount.click with the
                // purchase id, then call openAccount.
                val viewModel = holder.viewModel.value as PurchaseCreationViewModel
                val state = viewModel.state.value as PurchaseState
                if (state is EmptyState) {
                    return
                }
                if (state is ApplicationPurchaseState) {
                    return
                }
                if (state is ProductPurchaseState) {
                    val analyticsHolder = viewModel.dependencies.analyticsHolder.value
                    val productType = AnalyticsEvents.fromProductType(state.product.productType)
                    val product = state.product
                    val params = buildMap {
                        putAll(analyticsHolder.paramsProvider.provide())
                        x.a(this, productType.code, product.invoiceId)
                        // purchaseId is put after the provider params and x.a, so its value wins
                        // over any same-named key they added.
                        put("purchaseId", product.purchaseId.value)
                    }
                    analyticsHolder.tracker.track("paySheetAccount.click", params)
                    viewModel.openAccount()
                    return
                }
                if (state is SubscriptionPurchaseState) {
                    val analyticsHolder = viewModel.dependencies.analyticsHolder.value
                    // Same sequence as the product branch. The analytics type comes from the
                    // subscription product's type, not from the AnalyticsEvent.SUBSCRIPTION that
                    // action 5 uses.
                    val productType = AnalyticsEvents.fromProductType(state.product.productType)
                    val product = state.product
                    val params = buildMap {
                        putAll(analyticsHolder.paramsProvider.provide())
                        x.a(this, productType.code, product.invoiceId)
                        put("purchaseId", product.purchaseId.value)
                    }
                    analyticsHolder.tracker.track("paySheetAccount.click", params)
                    viewModel.openAccount()
                    return
                }
            }
        }
    }
}
