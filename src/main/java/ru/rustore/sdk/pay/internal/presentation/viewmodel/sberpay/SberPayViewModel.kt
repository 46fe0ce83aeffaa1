/*
 * Creates the SberPay payment as soon as the model is built. Once the payment's link arrives, it
 * opens the waiting screen and hands the link to whichever app can view it. The screen state
 * starts from the cached product purchase, or Loading when there is none. The single request is
 * disposed in onCleared.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.sberpay

import androidx.lifecycle.ViewModel
import ru.rustore.sdk.pay.internal.di.DependencyContainer
import ru.rustore.sdk.pay.internal.presentation.model.BankAppNotFoundException
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.result.PurchaseResultFragment
import ru.rustore.sdk.pay.internal.presentation.viewmodel.MutableScreenState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PayComponent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.externalpayment.ExternalPaymentViewState
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.Url
import ru.rustore.sdk.reactive.core.Disposable
import ru.rustore.sdk.reactive.core.SchedulerProvider

/**
 * SberPay: shows the product and user, creates the SberPay payment and opens the SberPay app with
 * its link; the external payment screen then waits for the result.
 */
internal class SberPayViewModel(
    val purchaseId: PurchaseId,
    val dependencies: DependencyContainer,
) : ViewModel() {

    private val component = PayComponent(dependencies)

    val state = MutableScreenState<ExternalPaymentViewState>(
        component.getProductPurchaseUseCase.repository.dataSource.productPurchase
            ?.let { ExternalPaymentViewState.Content(it, null) }
            ?: ExternalPaymentViewState.Loading
    )

    /**
     * Runs from the initializer, after component and state above, which its callbacks use. A
     * failed creation is only recorded with the logger.
     */
    private val request: Disposable = dependencies.sberPayPaymentInteractor.value.createPayment(purchaseId)
        .observeOn(SchedulerProvider.main())
        .subscribe(
            { error: Throwable -> component.cardState.logger.recordException(error) },
            { deepLink: Url -> openSberPay(deepLink) }
        )

    /** Opens the waiting screen and SberPay, once some app opens the link (as SwitchFunction 21 checks a bank app). */
    private fun openSberPay(deepLink: Url) {
        val navigator = component.cardState.router.navigator
        val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(deepLink.value))
        intent.flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK
        // When no activity resolves the link, the result screen opens with the not-found message
        // naming the link's scheme. Neither the waiting screen nor the intent is opened then.
        if (navigator.context.packageManager.queryIntentActivities(intent, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            return navigator.navigate(PurchaseResultFragment.create(null, BankAppNotFoundException("SberPay", intent.data?.scheme.orEmpty()).message))
        }
        // The waiting screen opens before the app starts, so it is in place when the user comes
        // back. If startActivity throws, the error is recorded and that screen stays.
        navigator.openExternalPaymentResult(purchaseId)
        runCatching { navigator.context.startActivity(intent) }.onFailure { component.cardState.logger.recordException(it) }
    }

    override fun onCleared() {
        request.dispose()
    }
}
