/*
 * Bundles several unrelated callbacks into one function object. Kind 0 continues a request after a
 * 401 according to the current session. The other kinds handle coupon load errors, coupon
 * deselection, a URL payment result, a coupon unselect failure and a payment-result timeout for
 * the payment view models. Each branch casts the captured values to the types it expects, so a
 * kind paired with the wrong owner or values fails with a ClassCastException when invoked.
 */
package ru.rustore.sdk.pay.internal.network.connection

import androidx.lifecycle.ViewModel
import androidx.window.layout.j
import com.google.android.play.core.splitinstall.x
import java.io.Serializable
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import ru.rustore.sdk.install.identifier.internal.di.SingleOperators
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.network.session.AnonymousSession
import ru.rustore.sdk.pay.internal.network.session.AuthorizedSession
import ru.rustore.sdk.pay.internal.network.session.Session
import ru.rustore.sdk.pay.internal.network.session.SessionRequest
import ru.rustore.sdk.pay.internal.network.session.WebAuthorizedSession
import ru.rustore.sdk.pay.internal.payment.domain.UrlPayment
import ru.rustore.sdk.pay.internal.payment.type.domain.PaymentType
import ru.rustore.sdk.pay.internal.presentation.analytics.PaymentAnalyticsType
import ru.rustore.sdk.pay.internal.presentation.analytics.PaymentAnalyticsTypes
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponErrorEvent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponNetworkError
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponsLoaded
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.NetworkErrorEvent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.CouponUnselectErrorEvent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.ProductPurchaseState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.PurchaseCreationViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result.PurchaseResultViewModel
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType
import ru.rustore.sdk.reactive.single.SingleFromCallable

// Shared callback: [kind] selects which of the captured values are used and how.
internal class SessionRequestCallback private constructor(
    private val kind: Int,
    private val owner: Any,
    private val argument: Any,
    private val firstValue: Any,
    private val secondValue: Any
) : (Any?) -> Any {

    /**
     * Stores the view model as the owner and keeps argument, firstValue and secondValue in their
     * given order; the caller passes kind last and chooses it freely.
     */
    constructor(
        viewModel: ViewModel,
        argument: Any,
        firstValue: Serializable,
        secondValue: Serializable,
        kind: Int
    ) : this(kind, viewModel, argument, firstValue, secondValue)

    /**
     * Always selects kind 0 and lays out its parameters so that the client becomes argument, the
     * 401 response firstValue and the request secondValue, which is the layout kind 0 reads.
     */
    constructor(
        manager: ConnectionClient,
        response: NetworkRequestResult,
        client: ConnectionClient,
        request: ConnectionRequest
    ) : this(0, manager, client, response, request)

    /**
     * Returns the next Single for kind 0 and Unit for every other kind. The value passed in is a
     * Session for kind 0, a Throwable for kinds 1 and 4 and a UrlPayment for kind 3, and kind 2
     * and the fallback branch ignore it.
     */
    override fun invoke(value: Any?): Any =
        when (kind) {
            // Kind 0 runs after a 401 response. A WebAuthorizedSession ends the chain with the
            // original response. Any other session fetches a session again and re-runs the
            // request.
            0 -> {
                val manager = owner as ConnectionClient
                when (value as Session) {
                    is WebAuthorizedSession ->
                        SingleFromCallable(j(5, manager, firstValue as NetworkRequestResult))
                    is AuthorizedSession,
                    is AnonymousSession -> {
                        // Runs a SessionRequest with kind 2 on the session holder and flat-maps
                        // its result into a kind-2 UnauthorizedRetryHandler, which passes that
                        // session and the stored request to executeWithSession.
                        val sessionHolder = manager.sessionHolder
                        SingleOperators.flatMap(
                            sessionHolder.execute(SessionRequest(sessionHolder, 2)),
                            UnauthorizedRetryHandler(argument as ConnectionClient, secondValue as ConnectionRequest, 2)
                        )
                    }
                }
            }
            // Kind 1 handles a failed coupon load in CouponViewModel: it reports the error to
            // analytics and then picks either a network-error state or the loaded-coupons state.
            1 -> {
                val purchaseId = firstValue as PurchaseId
                @Suppress("UNCHECKED_CAST")
                val coupons = secondValue as ArrayList<Nothing>
                val error = value as Throwable
                val viewModel = owner as CouponViewModel
                val events = viewModel.events
                val state = viewModel.state
                val analyticsParams = viewModel.analyticsParams
                // Analytics are sent only when the view model has analytics params, and a
                // throwable without a message is reported with an empty string.
                if (analyticsParams != null) {
                    val analytics = viewModel.dependencies.couponAnalytics.value
                    val message = error.message
                    val params = buildMap {
                        putAll(analytics.paramsProvider.provide())
                        put("rustore_payment", analyticsParams.paymentType.code)
                        put("invoiceId", analyticsParams.invoiceId.value)
                        put("error_message", message ?: "")
                    }
                    analytics.tracker.track("paySheetCouponSheet.error", params)
                }
                // Only unknown-host, connect and socket-timeout failures count as network errors;
                // any other exception keeps the captured coupons on screen and emits the generic
                // coupon error event.
                if (error !is UnknownHostException && error !is ConnectException && error !is SocketTimeoutException) {
                    state.d(CouponsLoaded(coupons, purchaseId))
                    events.send(CouponErrorEvent)
                } else {
                    state.d(CouponNetworkError(argument as String, purchaseId, coupons))
                    events.send(NetworkErrorEvent)
                }
                Unit
            }
            // Kind 2 only records a coupon deselect event for PurchaseCreationViewModel, adding
            // the coupon id to the common params; it ignores the value passed in.
            2 -> {
                val analytics = (owner as PurchaseCreationViewModel).dependencies.purchaseAnalytics.value
                val couponId = argument as String
                val analyticsType = firstValue as PaymentAnalyticsType
                val invoiceId = secondValue as InvoiceId
                val params = buildMap {
                    putAll(analytics.paramsProvider.provide())
                    put("id_coupon", couponId)
                    x.a(this, analyticsType.code, invoiceId)
                }
                analytics.tracker.track("paySheetCouponSheet.deselect", params)
                Unit
            }
            // Kind 3 handles a UrlPayment result: it logs the purchase type, stores that type in
            // the purchase interactor, switches the payment type to NEW_CARD and then opens the
            // payment URL.
            3 -> {
                val purchase = value as UrlPayment
                val dependencies = (owner as PurchaseCreationViewModel).dependencies
                val analytics = dependencies.purchaseAnalytics.value
                val purchaseType = purchase.purchaseType
                // The analytics type comes from the captured ProductType, not from the payment
                // object.
                val analyticsType = PaymentAnalyticsTypes.fromProductType(argument as ProductType)
                val invoiceId = firstValue as InvoiceId
                val purchaseId = secondValue as PurchaseId
                val params = buildMap {
                    putAll(analytics.paramsProvider.provide())
                    x.a(this, analyticsType.code, invoiceId)
                    put("purchaseId", purchaseId.value)
                    put(
                        "purchase_type_result",
                        when (purchaseType) {
                            PurchaseType.ONE_STEP -> "1"
                            PurchaseType.TWO_STEP -> "2"
                            PurchaseType.UNDEFINED -> "0"
                        }
                    )
                }
                // The event is tracked before the interactor updates and navigation, so it is
                // already recorded if a later step throws.
                analytics.tracker.track("paySheet.purchaseProduct.result", params)
                dependencies.purchaseProductInteractor.value.updatePurchaseType(purchaseType)
                dependencies.paymentTypeInteractor.value.selectPaymentType(PaymentType.NEW_CARD)
                val router = dependencies.purchaseRouter.value
                router.navigator.openUrl(purchase.paymentUrl)
                Unit
            }
            // Kind 4 handles a failed coupon unselect: it restores the captured
            // ProductPurchaseState, emits CouponUnselectErrorEvent and then tracks the error
            // message, which is empty when the throwable has none.
            4 -> {
                val error = value as Throwable
                val viewModel = owner as PurchaseCreationViewModel
                viewModel.state.d(argument as ProductPurchaseState)
                viewModel.events.send(CouponUnselectErrorEvent)
                val analytics = viewModel.dependencies.purchaseAnalytics.value
                val analyticsType = firstValue as PaymentAnalyticsType
                val invoiceId = secondValue as InvoiceId
                val message = error.message
                val params = buildMap {
                    putAll(analytics.paramsProvider.provide())
                    x.a(this, analyticsType.code, invoiceId)
                    put("error_message", message ?: "")
                }
                analytics.tracker.track("paySheetCouponSheet.error", params)
                Unit
            }
            else -> {
                // Any kind not matched above, such as 5 or -1, ends here: it tracks a timeout exit
                // with the purchase id for PurchaseResultViewModel, then calls m on the bottom
                // sheet only when one is present.
                val dependencies = (owner as PurchaseResultViewModel).dependencies
                val analytics = dependencies.purchaseResultAnalytics.value
                val analyticsType = argument as PaymentAnalyticsType
                val invoiceId = firstValue as InvoiceId
                val purchaseId = secondValue as PurchaseId
                val params = buildMap {
                    putAll(analytics.commonParams())
                    x.a(this, analyticsType.code, invoiceId)
                    put("purchaseId", purchaseId.value)
                }
                analytics.tracker.track("PAYMENTS_EXIT_TIMEOUT", params)
                dependencies.sheetRouter.value.host.bottomSheet?.m()
                Unit
            }
        }
}
