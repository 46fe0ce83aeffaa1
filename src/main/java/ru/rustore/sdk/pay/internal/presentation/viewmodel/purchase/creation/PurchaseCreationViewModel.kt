/*
 * Drives the purchase sheet from construction to payment. On construction it builds a
 * PurchaseState from the cached product or application purchase and publishes its price to the
 * shared sheet store. For products and subscriptions it also starts loading the payment extras
 * right away. The pay button locks the state, then pays at once for an application or loads the
 * extras first for a product. Payment goes to the chosen method's own screen or else to a new-card
 * payment. Coupon choices arrive through the sheet store's couponSelection and go to the coupon
 * interactor, and every request is kept in requests until onCleared disposes it.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation

import androidx.lifecycle.ViewModel
import com.google.android.play.core.splitinstall.x
import ru.rustore.sdk.analytics.SwitchFunction
import ru.rustore.sdk.install.identifier.internal.di.BundleFactory
import ru.rustore.sdk.pay.internal.coupon.domain.model.ActiveCouponFeature
import ru.rustore.sdk.pay.internal.coupon.domain.model.AppliedCouponFeature
import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsEvent
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsEvents
import ru.rustore.sdk.pay.internal.presentation.analytics.SheetAnalyticsParams
import ru.rustore.sdk.pay.internal.presentation.mapper.PriceUiMapper
import ru.rustore.sdk.pay.internal.presentation.model.PriceInfo
import ru.rustore.sdk.pay.internal.presentation.navigation.router.PurchaseRouter
import ru.rustore.sdk.pay.internal.presentation.ui.webauth.WebAuthFragment
import ru.rustore.sdk.pay.internal.presentation.viewmodel.Events
import ru.rustore.sdk.pay.internal.presentation.viewmodel.MutableScreenState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PayComponent
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProcessingProduct
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.Price
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.reactive.core.Disposable
import ru.rustore.sdk.reactive.core.SchedulerProvider

/**
 * The purchase sheet: what is bought, its price, coupon and payment method, and the pay button.
 * Click handling is in CreationClickListener, request results in PurchaseCreationCallback.
 */
internal class PurchaseCreationViewModel : ViewModel() {

    private val component = PayComponent(PayComponent.requireContainer())
    /**
     * Exposed so callers use the same container as component.
     */
    val dependencies = component.dependencies

    /**
     * EmptyState is only the first value; init replaces it right away with initialState().
     */
    val state = MutableScreenState<PurchaseState>(EmptyState)
    /**
     * One-off notices for the screen, such as PurchaseErrorEvent and CouponUnselectErrorEvent sent
     * from this class.
     */
    val events = Events<Any>()

    /**
     * Every subscription started here, the coupon listener included. Entries are only added until
     * onCleared disposes and clears them all.
     */
    private val requests = mutableListOf<Disposable>()

    init {
        // initialState also sets the sheet's analyticsParams, so it runs before anything reads
        // them. emitState then publishes the price for the other screens.
        state.d(initialState())
        emitState()
        // Both selections are reset before the listener below is attached, so a coupon or method
        // left from an earlier sheet is not applied to this purchase.
        component.sheet.couponSelection.d(null)
        component.sheet.selectedMethod.d(null)
        // With null the extras only load, so the methods, a default method and the coupon state
        // are ready before the first tap and nothing is paid.
        if (state.f_2 is ProductPurchaseState || state.f_2 is SubscriptionPurchaseState) loadExtrasAndPay(null)
        // Null coupon ids are ignored.
        requests += component.sheet.couponSelection.listen { couponId ->
            if (couponId != null) applyCoupon(couponId)
        }
    }

    /** The pay button: pays with the chosen method, after loading the methods if needed. */
    fun onPurchaseClick() {
        // locked keeps a second tap from starting a second payment for application and product
        // purchases, and onError unlocks. A subscription is never locked, so each tap loads the
        // extras again and pays.
        when (val current = state.f_2) {
            is ApplicationPurchaseState -> if (!current.locked) {
                state.d(current.copy(locked = true))
                pay(current.purchase.purchaseId)
            }
            is ProductPurchaseState -> if (!current.locked) {
                state.d(current.copy(locked = true))
                // Products reload the extras before paying, so the methods and the default method
                // are current when pay runs.
                loadExtrasAndPay(current.product.purchaseId)
            }
            is SubscriptionPurchaseState -> loadExtrasAndPay(current.product.purchaseId)
            // Nothing to pay for, so the tap does nothing.
            EmptyState -> Unit
        }
    }

    /** Applies (or, for the applied one, removes) a coupon; the result goes to PurchaseCreationCallback 1. */
    fun selectCoupon(
        couponId: String,
        purchaseId: PurchaseId,
        event: AnalyticsEvent,
        invoiceId: InvoiceId,
        onError: (Throwable) -> Any?,
    ) {
        val analytics = dependencies.purchaseAnalytics.value
        // The apply event is tracked before the request, so it is recorded even when applying
        // fails. The result goes to the given onError or to callback 1.
        analytics.tracker.track(
            "paySheetCouponSheet.apply",
            analytics.commonParams() + mapOf("id_coupon" to couponId, "rustore_payment" to event.code, "invoiceId" to invoiceId.value)
        )
        requests += dependencies.couponInteractor.value.selectCoupon(purchaseId, couponId)
            .observeOn(SchedulerProvider.main())
            .subscribe(onError, PurchaseCreationCallback(this, 1))
    }

    /** Opens web sign-in to reach the user's account. */
    fun openAccount() {
        // The router is cast to PurchaseRouter, so a container holding another router type throws
        // ClassCastException here.
        val navigator = (dependencies.purchaseRouter.value as PurchaseRouter).navigator
        val fragment = WebAuthFragment()
        // The sign-in page URL comes from the container's webAuthUrl and reaches the fragment
        // under the key authUrl.
        fragment.arguments = BundleFactory.bundleOf("authUrl" to dependencies.webAuthUrl.value)
        navigator.open(fragment, SwitchFunction(13, navigator, fragment))
    }

    /**
     * Application and product failures share onError.
     */
    fun applicationError(error: Throwable) = onError(error)

    fun productError(error: Throwable) = onError(error)

    /** Publishes the current state to the shared sheet store (price for the other screens). */
    fun emitState() {
        val current = state.f_2
        // Only the three paying states carry a price; EmptyState publishes null.
        component.sheet.priceInfo.d(
            when (current) {
                is ApplicationPurchaseState -> current.priceInfo
                is ProductPurchaseState -> current.priceInfo
                is SubscriptionPurchaseState -> current.priceInfo
                else -> null
            }
        )
    }

    fun selectPaymentMethod(method: PaymentMethod) {
        // Only writes the sheet store and leaves state unchanged.
        component.sheet.selectedMethod.d(method)
    }

    /** Removing the coupon of [previous] failed: it comes back, with a notice and an event. */
    fun onCouponUnselectError(previous: ApplicationPurchaseState, invoiceId: InvoiceId, error: Throwable) {
        // previous is the state from before the removal, coupon included, and replaces whatever
        // the sheet shows now.
        state.d(previous)
        events.send(CouponUnselectErrorEvent)
        val analytics = dependencies.purchaseAnalytics.value
        analytics.tracker.track(
            "paySheetCouponSheet.error",
            buildMap {
                putAll(analytics.paramsProvider.provide())
                x.a(this, AnalyticsEvent.APPLICATION.code, invoiceId)
                // An error without a message is tracked with an empty error_message.
                put("error_message", error.message ?: "")
            }
        )
    }

    private fun onError(error: Throwable) {
        // Unlocks application and product states so the pay button works again. Subscription
        // states carry no lock, and EmptyState has nothing to unlock.
        when (val current = state.f_2) {
            is ApplicationPurchaseState -> state.d(current.copy(locked = false))
            is ProductPurchaseState -> state.d(current.copy(locked = false))
            else -> Unit
        }
        component.cardState.logger.recordException(error)
        // The screen learns of the error only through this event; state holds no error.
        events.send(PurchaseErrorEvent(error))
    }

    private fun applyCoupon(couponId: String) {
        // Subscriptions and EmptyState take no coupons, so a selection then starts no request.
        // Both branches pass callback 0 as the error handler.
        when (val current = state.f_2) {
            is ApplicationPurchaseState -> selectCoupon(
                couponId, current.purchase.purchaseId, AnalyticsEvent.APPLICATION,
                current.purchase.invoiceId, PurchaseCreationCallback(this, 0)
            )
            is ProductPurchaseState -> selectCoupon(
                couponId, current.product.purchaseId, AnalyticsEvents.fromProductType(current.product.productType),
                current.product.invoiceId, PurchaseCreationCallback(this, 0)
            )
            else -> Unit
        }
    }

    /** Loads the payment extras (SwitchFunction 24, then 23), keeps the methods and coupons, then pays (null: only loads). */
    private fun loadExtrasAndPay(purchaseId: PurchaseId?) {
        val productPurchase = component.getProductPurchaseUseCase.repository.dataSource.productPurchase
        val activePurchase = component.getActivePurchaseUseCase.repository.dataSource.activePurchase
        // The extras request needs both cached purchases. Without either, the sheet reports an
        // invalid active purchase, and a locked click is unlocked by onError.
        if (productPurchase == null || activePurchase == null) {
            onError(ru.rustore.sdk.pay.model.RuStorePaymentException.RuStorePayInvalidActivePurchase())
            return
        }
        // The cast checks only that a Single comes back. Its element type is not checked until a
        // value is used.
        @Suppress("UNCHECKED_CAST")
        val extras = SwitchFunction(24, this, activePurchase).invoke(productPurchase) as ru.rustore.sdk.reactive.single.Single<LoadedProductPurchase>
        requests += extras.observeOn(SchedulerProvider.main()).subscribe(
            PurchaseCreationCallback(this, 0),
            { loaded: LoadedProductPurchase ->
                val methods = loaded.extras.methods
                component.sheet.paymentMethods.d(methods)
                // A method the user already chose is kept. Otherwise callback 2 selects the saved
                // method, else the first listed one. An empty list with no saved method selects
                // nothing.
                if (component.sheet.selectedMethod.f_2 == null) {
                    (loaded.extras.savedMethod ?: methods.firstOrNull())?.let { PurchaseCreationCallback(this, 2).invoke(it) }
                }
                // Example: an active feature with three coupons gives ActiveState(3). Any feature
                // other than the two types gives NoCouponState. Only a ProductPurchaseState takes
                // this coupon state.
                val coupon = when (val feature = loaded.extras.couponFeature) {
                    is ActiveCouponFeature -> ActiveState(feature.coupons.size)
                    is AppliedCouponFeature -> AppliedCouponState(feature.selected)
                    else -> NoCouponState
                }
                (state.f_2 as? ProductPurchaseState)?.let { state.d(it.copy(coupon = coupon)) }
                // pay runs after the default method is chosen, so it pays with that method.
                if (purchaseId != null) pay(purchaseId)
            }
        )
    }

    /** Pays with the chosen method: its own screen, or a new-card payment (PurchaseCreationCallback 3). */
    private fun pay(purchaseId: PurchaseId) {
        // true means the chosen method has its own screen and this sheet is done. false falls
        // through to a new-card payment, whose result goes to callback 3 and errors to callback 0.
        if (component.openPaymentScreen(component.sheet.selectedMethod.f_2, purchaseId)) return
        requests += dependencies.newCardPaymentInteractor.value.createPayment(purchaseId)
            .observeOn(SchedulerProvider.main())
            .subscribe(PurchaseCreationCallback(this, 0), PurchaseCreationCallback(this, 3))
    }

    private fun initialState(): PurchaseState {
        // A product purchase takes precedence. The application purchase is read only when no
        // product is cached, and if neither is cached the result is EmptyState.
        val product = dependencies.productInfo.purchase.source.product
        if (product != null) {
            val info = ProductPurchaseInfo(product.purchaseId, product.invoiceId, product.productType)
            component.sheet.analyticsParams =
                SheetAnalyticsParams(AnalyticsEvents.fromProductType(product.productType), product.invoiceId, product.purchaseId)
            // Prices come from the product store's cached kind only when it is a
            // ProcessingProduct. Otherwise both are null and both texts are empty.
            val kind = dependencies.productPurchaseStore.value.repository.cache.product?.kind as? ProcessingProduct
            val prices = priceInfo(kind?.originalPrice, kind?.totalPrice)
            // Subscriptions get no coupon or details state, only detailsExpanded set to false.
            if (product.productType == ProductType.SUBSCRIPTION) return SubscriptionPurchaseState(info, false, prices)
            // Products start unlocked with no coupon; loadExtrasAndPay fills in the coupon state
            // later.
            return ProductPurchaseState(info, false, NoCouponState, PurchaseDetails(), prices)
        }
        val purchase = dependencies.applicationPurchaseStore.value.repository.cache.purchase ?: return EmptyState
        val info = ApplicationPurchaseInfo(purchase.purchaseId, purchase.invoiceId)
        component.sheet.analyticsParams = SheetAnalyticsParams(AnalyticsEvent.APPLICATION, info.invoiceId, info.purchaseId)
        return ApplicationPurchaseState(
            info, false, NoCouponState, PurchaseDetails(),
            priceInfo(purchase.info.originalPrice, purchase.info.totalPrice)
        )
    }

    private fun priceInfo(original: Price?, total: Price?): PriceInfo {
        val originalText = original?.let(PriceUiMapper::formatPrice) ?: ""
        val totalText = total?.let(PriceUiMapper::formatPrice) ?: originalText
        // A missing total falls back to the original text. Example: original null with a total
        // present gives an empty original text, the formatted total and false. Original and total
        // that differ by equals give true.
        return PriceInfo(originalText, null, totalText, original != null && original != total)
    }

    override fun onCleared() {
        // Disposes every request and the coupon listener, then empties the list.
        requests.forEach { it.dispose() }
        requests.clear()
    }
}
