/*
 * Gives the payment screens their dependencies from DependencyContainer. Each property is a getter
 * that reads the container's lazy values again on every access; cardState and sheet are cast to
 * their concrete types. openPaymentScreen picks a screen fragment by the payment method's runtime
 * type, gives it an arguments bundle and opens it through the card router's navigator.
 * requireContainer is how view models obtain the container. It fails with
 * RuStorePayClientNotCreated until the client is initialized.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel

import ru.rustore.sdk.analytics.SwitchFunction
import ru.rustore.sdk.install.identifier.internal.di.BundleFactory
import ru.rustore.sdk.pay.internal.di.DependencyContainer
import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.SavedCard
import ru.rustore.sdk.pay.internal.payment.method.domain.SberPay
import ru.rustore.sdk.pay.internal.payment.method.domain.Sbp
import ru.rustore.sdk.pay.internal.presentation.ui.bank.BankAppsFragment
import ru.rustore.sdk.pay.internal.presentation.ui.card.PurchaseWithSavedCardFragment
import ru.rustore.sdk.pay.internal.presentation.ui.sberpay.SberPayFragment
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.internal.presentation.viewmodel.card.CardState

/** What the payment screens take from the container. */
internal class PayComponent(val dependencies: DependencyContainer) {

    /** Built by ViewModelProviders 0. */
    val cardState: CardState
        get() = dependencies.dependencyUpperS2.value as CardState

    val purchaseInteractor get() = dependencies.purchaseInteractor.value

    /**
     * Taken from the CardState rather than straight from the container, so it is the instance the
     * card flow holds.
     */
    val getActivePurchaseUseCase get() = cardState.getActivePurchaseUseCase

    val getProductPurchaseUseCase get() = cardState.getProductPurchaseUseCase

    val payWithSavedCardUseCase get() = dependencies.payWithSavedCardUseCase.value

    /** The shared pay sheet store, built by ViewModelProviders 2. */
    val sheet: PaySheetStore
        get() = dependencies.dependencyH.value as PaySheetStore

    /**
     * Opens the screen that pays with [method] (SBP bank list, SberPay, saved card); false for a new
     * card (or none), which is paid through the bank's card form instead.
     */
    fun openPaymentScreen(method: PaymentMethod?, purchaseId: PurchaseId): Boolean {
        // Resolved on each call through cardState, so the navigator is whatever the router holds
        // at that moment.
        val navigator = cardState.router.navigator
        // The when yields the opened fragment, or null when no branch matched.
        val fragment = when (method) {
            is Sbp -> BankAppsFragment().also {
                // SBP and SberPay screens both get the purchase id under "purchaseId"; the
                // saved-card screen gets the card id instead.
                it.arguments = BundleFactory.bundleOf("purchaseId" to purchaseId)
                // Arguments are set before open, so they are in place when the navigator shows the
                // fragment.
                navigator.open(it, SwitchFunction(7, navigator, it))
            }
            is SberPay -> SberPayFragment().also {
                it.arguments = BundleFactory.bundleOf("purchaseId" to purchaseId)
                navigator.open(it, SwitchFunction(12, navigator, it))
            }
            is SavedCard -> PurchaseWithSavedCardFragment().also {
                it.arguments = BundleFactory.bundleOf("cardBindingKey" to method.id)
                navigator.open(it, SwitchFunction(11, navigator, it))
            }
            else -> null
        }
        // Example: a SavedCard method opens PurchaseWithSavedCardFragment and returns true. A null
        // method, or any other PaymentMethod type, opens nothing and returns false.
        return fragment != null
    }

    companion object {
        /**
         * Throws rather than returning null, so view models that call this in field initializers
         * fail when they are constructed.
         */
        fun requireContainer(): DependencyContainer = DependencyContainer.instance
            ?: throw ru.rustore.sdk.pay.model.RuStorePaymentException.RuStorePayClientNotCreated(
                "To get an instance of the RuStorePayClient, you must first initialize it"
            )
    }
}
