package ru.rustore.sdk.pay.internal.presentation.viewmodel.card

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.P
import ru.rustore.sdk.pay.internal.network.session.AuthorizedSession
import ru.rustore.sdk.pay.internal.presentation.viewmodel.MutableScreenState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PayComponent
import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseResult
import ru.rustore.sdk.pay.internal.user.domain.User
import ru.rustore.sdk.pay.model.Url
import ru.rustore.sdk.reactive.core.Disposable

/** Payment with a saved card: the bank's page (3-D Secure) when the payment needs one. */
internal class PurchaseWithSavedCardViewModel : ViewModel() {

    val component = PayComponent(PayComponent.requireContainer())

    /** The screen as SwitchFunction 19 shows it: the product, then also its payment page; SavedCardEmptyState without a product. */
    val state = MutableScreenState<SavedCardScreenState>(component.getProductPurchaseUseCase.repository.dataSource.productPurchase?.let { SavedCardContentState(null, it, storeUser()) } ?: SavedCardEmptyState)

    /** The store's signed-in user whose session the payment runs on (StoreUserSession): name and avatar of its profile. */
    private fun storeUser(): User? = (component.dependencies.sessionHolder.value.sessionStore.reference.get() as? AuthorizedSession)
        ?.let { session -> session.name?.let { User(it, session.avatarUrl) } }

    /** Running payment requests, disposed in onCleared. */
    val disposables = mutableListOf<Disposable>()

    /** The payment was created: show its page, or the result when it needs none. */
    fun onPaymentCreated(paymentUrl: Url?, purchaseResult: PurchaseResult) {
        if (paymentUrl != null) {
            (state.f_2 as? SavedCardContentState)?.let { state.d(SavedCardContentState(paymentUrl, it.productPurchase, it.user)) }
        } else {
            component.cardState.router.navigator.openPurchaseResult(purchaseResult)
        }
    }

    /** A message the page posted (P index 22). */
    fun onPostMessage(message: String) {
        P(
            1, this, PurchaseWithSavedCardViewModel::class.java, "onPostMessage",
            "onPostMessage(Ljava/lang/String;)V", 0, 0, 22
        ).invoke(message)
    }

    /** Reports [error] and shows the error screen. */
    fun handleError(error: Throwable) {
        val cardState = component.cardState
        cardState.logger.recordException(error)
        cardState.router.navigator.navigate(
            CardPaymentUseCase.createErrorScreen(
                cardState.getProductPurchaseUseCase.repository.dataSource.productPurchase,
                error.message ?: error::class.java.simpleName
            )
        )
    }

    override fun onCleared() {
        disposables.forEach { it.dispose() }
        disposables.clear()
    }
}
