package ru.rustore.sdk.pay.internal.presentation.viewmodel.externalpayment

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.P
import ru.rustore.sdk.pay.internal.di.DependencyContainer
import ru.rustore.sdk.pay.internal.presentation.viewmodel.MutableScreenState
import ru.rustore.sdk.pay.internal.user.domain.User
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PayComponent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.card.CardPaymentUseCase
import ru.rustore.sdk.pay.internal.presentation.viewmodel.card.ProductPurchaseRecord
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.reactive.observable.Subscription

/** What the external payment screen shows. */
internal sealed interface ExternalPaymentViewState {
    object Loading : ExternalPaymentViewState
    data class Content(val productPurchase: ProductPurchaseRecord, val user: User?) : ExternalPaymentViewState
}

/**
 * Waits for a payment made in another app (bank app, SberPay): the screen polls the payment
 * status while it is started and this model routes the result.
 */
internal class ExternalPaymentViewModel(
    val purchaseId: PurchaseId,
    val dependencies: DependencyContainer,
) : ViewModel() {

    val payComponent = PayComponent(dependencies)

    val viewState = MutableScreenState<ExternalPaymentViewState>(
        payComponent.getProductPurchaseUseCase.repository.dataSource.productPurchase
            ?.let { ExternalPaymentViewState.Content(it, null) }
            ?: ExternalPaymentViewState.Loading
    )

    /** The running payment check; the screen replaces it on each start and disposes it on stop. */
    var purchaseCheckingSubscription: Subscription? = null

    /** A payment status arrived (P index 28). */
    fun handlePurchasePaymentResult(result: Any?) {
        P(
            1, this, ExternalPaymentViewModel::class.java, "handlePurchasePaymentResult",
            "handlePurchasePaymentResult(Lru/rustore/sdk/pay/internal/purchase/domain/PurchaseResult;)V", 0, 0, 28
        ).invoke(result)
    }

    /** The check failed or the payment was rejected: the error screen. */
    fun handlePurchaseCheckingError(error: Throwable) {
        purchaseCheckingSubscription?.dispose()
        payComponent.cardState.logger.recordException(error)
        payComponent.cardState.router.navigator.navigate(
            CardPaymentUseCase.createErrorScreen(
                (viewState.f_2 as? ExternalPaymentViewState.Content)?.productPurchase,
                error.message ?: error::class.java.simpleName
            )
        )
    }

    override fun onCleared() {
        purchaseCheckingSubscription?.dispose()
    }
}
