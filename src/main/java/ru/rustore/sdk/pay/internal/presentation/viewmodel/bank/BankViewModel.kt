package ru.rustore.sdk.pay.internal.presentation.viewmodel.bank

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.P
import ru.rustore.sdk.pay.internal.bank.domain.BankItem
import ru.rustore.sdk.pay.internal.di.DependencyContainer
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsEvent
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsEvents
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.result.PurchaseResultFragment
import ru.rustore.sdk.pay.internal.presentation.viewmodel.MutableScreenState
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.reactive.core.Disposable
import ru.rustore.sdk.reactive.core.SchedulerProvider

/**
 * SBP bank picker: loads the bank apps that can pay by SBP and, on a tap, creates the SBP payment
 * and opens the bank app with it (P index 20, then SwitchFunction branch 21).
 */
internal class BankViewModel(
    val purchaseId: PurchaseId,
    val dependencies: DependencyContainer,
) : ViewModel() {

    val state = MutableScreenState<BankSelectionViewModel.State>(BankSelectionViewModel.State.Pending)

    /** Observers of running requests, disposed in onCleared. */
    val disposables = mutableListOf<Disposable>()

    val analytics get() = dependencies.bankAnalytics.value
    val sbpInteractor get() = dependencies.sbpPaymentInteractor.value
    val getActivePurchaseUseCase get() = dependencies.getActivePurchaseUseCase.value
    val purchaseProductInteractor get() = dependencies.purchaseProductInteractor.value
    val paymentTypeInteractor get() = dependencies.paymentTypeInteractor.value
    val router get() = dependencies.bankRouter.value

    /** Payment kind for analytics, from the product being bought; null before it is known. */
    val analyticsEvent: AnalyticsEvent?
        get() = dependencies.productInfo.purchase.source.product?.productType
            ?.let(AnalyticsEvents::fromProductType)

    private var bankApps: List<BankItem> = emptyList()

    init {
        disposables += dependencies.bankAppsInteractor.value.getBankApps()
            .observeOn(SchedulerProvider.main())
            .subscribe(
                { e: Throwable -> handleError(e) },
                { apps: List<BankItem> ->
                    bankApps = apps
                    state.d(BankSelectionViewModel.State.Success(apps))
                },
            )
    }

    fun openBankApp(bank: BankItem) {
        P(
            1, this, BankViewModel::class.java, "openBankApp",
            "openBankApp(Lru/rustore/sdk/pay/internal/bank/domain/BankItem;)V", 0, 0, 20
        ).invoke(bank)
    }

    /** Ends the progress (the list shown before stays) and shows the error on the error result screen. */
    fun handleError(error: Throwable) {
        state.d(BankSelectionViewModel.State.Success(bankApps))
        router.navigator.navigate(PurchaseResultFragment.create(null, error.message ?: error::class.java.simpleName))
    }

    override fun onCleared() {
        disposables.forEach { it.dispose() }
        disposables.clear()
    }
}
