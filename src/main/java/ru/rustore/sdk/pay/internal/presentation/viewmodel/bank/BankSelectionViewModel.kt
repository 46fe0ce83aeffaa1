/*
 * Builds, for one purchase id, one of five view models, each given the DependencyContainer
 * singleton. The nested State is the bank list state that BankViewModel publishes.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.bank

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.rustore.sdk.pay.internal.bank.domain.BankItem
import ru.rustore.sdk.pay.internal.di.DependencyContainer
import ru.rustore.sdk.pay.internal.presentation.viewmodel.externalpayment.ExternalPaymentViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod.PaymentMethodViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.ReceiptViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.sberpay.SberPayViewModel
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException

/**
 * Factory for the view models of one purchase; [kind] picks the model: 0 bank apps, 1 external
 * payment, 2 payment methods, 3 receipt, 4 SberPay.
 */
internal class BankSelectionViewModel(
    private val purchaseId: PurchaseId,
    private val kind: Int,
) : ViewModelProvider.Factory {

    /**
     * The result is cast to T without checking modelClass; kind alone decides the class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The container is read when the provider calls create, not when the factory is built. The
        // factory can therefore exist before initialization.
        val dependencies = DependencyContainer.instance
            ?: throw RuStorePaymentException.RuStorePayClientNotCreated(
                "To get an instance of the RuStorePayClient, you must first initialize it"
            )
        // Any kind outside 0..3 gives SberPayViewModel, for example 4 or -1.
        return when (kind) {
            0 -> BankViewModel(purchaseId, dependencies)
            1 -> ExternalPaymentViewModel(purchaseId, dependencies)
            2 -> PaymentMethodViewModel(purchaseId, dependencies)
            3 -> ReceiptViewModel(purchaseId, dependencies)
            else -> SberPayViewModel(purchaseId, dependencies)
        } as T
    }

    /** State of the bank app list. */
    sealed interface State {
        data class Success(val bankApps: List<BankItem>) : State
        /**
         * The state before the list first arrives.
         */
        object Pending : State
    }
}
