/*
 * Connects the card payment WebView to the two purchase fragments: it toggles their progress view
 * around page loads, turns main-frame load failures into an error screen, and hands every
 * navigation URL to CardPaymentUseCase. The card state comes from the host fragment's view model
 * component, and other host fragments skip the fragment-specific steps.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.card

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import ru.rustore.sdk.pay.internal.presentation.viewmodel.card.CardPaymentUseCase
import ru.rustore.sdk.pay.model.RuStorePaymentException

/**
 * WebViewClient для PurchaseWithNewCardFragment и PurchaseWithSavedCardFragment
 */
internal class CardWebViewClient(
    private val webView: WebView,
    private val fragment: Fragment,
) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Пробрасываем сообщения страницы в JavaScript-интерфейс "Android"
        webView.loadUrl("javascript: window.parent.addEventListener('message',function(e){Android.postMessage(e.data)});")
        // The progress view shown here stays visible until onPageFinished hides it.
        if (fragment is PurchaseWithNewCardFragment) fragment.progressIndicator?.visibility =
            View.VISIBLE
        else if (fragment is PurchaseWithSavedCardFragment) fragment.progressContent?.visibility =
            View.VISIBLE
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // The progress view is hidden only while the fragment's WebView is visible, so if the
        // WebView is hidden or null the progress view stays shown.
        if (fragment is PurchaseWithNewCardFragment && fragment.webView?.visibility == View.VISIBLE) fragment.progressIndicator?.visibility =
            View.GONE
        else if (fragment is PurchaseWithSavedCardFragment && fragment.webView?.visibility == View.VISIBLE) fragment.progressContent?.visibility =
            View.GONE
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        // Errors are ignored when the host is any other fragment, and for subresources such as an
        // image or a script: only the page itself failing ends the payment.
        if (request?.isForMainFrame == false) return
        // A null request is not filtered out above, because null is not equal to false, so it is
        // handled as a main-frame failure.
        val cardState = when (fragment) {
            is PurchaseWithNewCardFragment -> fragment.viewModel.component.cardState
            is PurchaseWithSavedCardFragment -> fragment.viewModel.component.cardState
            else -> return
        }
        // With description "timeout" and code -6 this gives "Error description: timeout. Error
        // code: -6", and a null error puts "null" in both places.
        val errorMessage = "Error description: ${error?.description}. Error code: ${
            error?.errorCode
        }"
        val navigator = cardState.router.navigator
        // When an active purchase exists, the error screen carries the current product purchase.
        // Without one, the failure is also sent to the crash tracer and the screen gets no
        // purchase.
        if (cardState.getActivePurchaseUseCase.repository.dataSource.activePurchase != null) {
            navigator.navigate(
                CardPaymentUseCase.createErrorScreen(
                    cardState.getProductPurchaseUseCase.repository.dataSource.productPurchase,
                    errorMessage
                )
            )
        } else {
            val exception =
                RuStorePaymentException.RuStorePayInvalidActivePurchase("No active purchase found")
            ru.ok.tracer.lite.crash.report.CrashReporter.report(cardState.logger.tracer, exception)
            navigator.navigate(CardPaymentUseCase.createErrorScreen(null, errorMessage))
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        // Throws IllegalArgumentException when the request or its URL is null.
        val url = requireNotNull(request?.url)
        val cardState = when (fragment) {
            is PurchaseWithNewCardFragment -> fragment.viewModel.component.cardState
            is PurchaseWithSavedCardFragment -> fragment.viewModel.component.cardState
            else -> return super.shouldOverrideUrlLoading(view, request)
        }
        // A new CardPaymentUseCase is built from the card state on each navigation and given the
        // full URL string.
        CardPaymentUseCase(
            cardState.successUrlRepository,
            cardState.failureUrlRepository,
            cardState.getActivePurchaseUseCase,
            cardState.getPurchaseApplicationUseCase,
            cardState.getProductPurchaseUseCase,
            cardState.rejectPurchaseUseCase,
            cardState.router,
            cardState.analytics,
            cardState.postMessageFactory,
            cardState.logger,
        ).handleUrl(url.toString())
        // The default result, false, lets the WebView go on loading the URL after handleUrl has
        // seen it.
        return super.shouldOverrideUrlLoading(view, request)
    }

}
