package ru.rustore.sdk.pay.internal.presentation.viewmodel.card

import androidx.fragment.app.Fragment
import ru.rustore.sdk.pay.internal.logging.AppLogger
import ru.rustore.sdk.pay.internal.presentation.analytics.PayAnalytics
import ru.rustore.sdk.pay.internal.presentation.navigation.router.PaymentRouter
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.result.PurchaseResultFragment
import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseResult

/**
 * Ends a card payment from what its page shows: the success redirect (or a "success" message)
 * opens the purchase result, the failure redirect (or a "fail" message) the error screen.
 */
internal class CardPaymentUseCase(
    private val successUrlRepository: RedirectUrlRepository,
    private val failureUrlRepository: RedirectUrlRepository,
    private val getActivePurchaseUseCase: ru.rustore.sdk.pay.internal.purchase.active.domain.GetActivePurchaseUseCase,
    private val getPurchaseApplicationUseCase: Any,
    private val getProductPurchaseUseCase: ru.rustore.sdk.pay.internal.purchase.product.domain.GetProductPurchaseUseCase,
    private val rejectPurchaseUseCase: Any,
    private val router: PaymentRouter,
    private val analytics: PayAnalytics,
    private val postMessageFactory: PostMessageFactory,
    private val logger: AppLogger,
) {

    /** Called for every URL the page navigates to; other URLs are left to the WebView. */
    fun handleUrl(url: String) {
        when {
            url.startsWith(successUrlRepository.url.value) -> finishPaid()
            url.startsWith(failureUrlRepository.url.value) -> finishFailed("Card payment failed")
        }
    }

    /** Called with the data of each message the page posts. */
    fun handlePostMessage(data: String) {
        val message = postMessageFactory.create(data) ?: return
        when (message.status.lowercase()) {
            "success" -> finishPaid()
            "fail", "failure", "error" -> finishFailed(message.message ?: "Card payment failed")
        }
    }

    private fun finishPaid() {
        analytics.tracker.track("paySheet.cardPayment.success", analytics.commonParams())
        val productPurchase = getProductPurchaseUseCase.repository.dataSource.productPurchase
        if (productPurchase != null) {
            router.navigator.openPurchaseResult(PurchaseResult(productPurchase))
        } else {
            router.navigator.navigate(createErrorScreen(null, "No product purchase found"))
        }
    }

    private fun finishFailed(message: String) {
        analytics.tracker.track(
            "paySheet.cardPayment.error",
            analytics.commonParams() + ("error_message" to message)
        )
        logger.recordException(IllegalStateException(message))
        router.navigator.navigate(
            createErrorScreen(getProductPurchaseUseCase.repository.dataSource.productPurchase, message)
        )
    }

    companion object {
        /** The result screen telling that the payment of [productPurchase] failed. */
        fun createErrorScreen(productPurchase: ProductPurchaseRecord?, message: String): Fragment =
            PurchaseResultFragment.create(productPurchase?.let { PurchaseResult(it) }, message)
    }
}
