/*
 * Shows the saved-card payment screen and starts the payment as soon as its view exists.
 * onViewCreated binds the product, user, progress and WebView views and subscribes to the view
 * model's state. It then reads the "cardBindingKey" argument and, given an active purchase and a
 * product purchase, builds and sends a card-binding payment request whose results go to callbacks
 * on the view model. A missing key or active purchase ends in viewModel.handleError, and
 * CardWebViewClient reads progressContent and webView from here.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.card

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.assetsapp.assets_mobile.R
import ru.rustore.sdk.analytics.SwitchFunction
import ru.rustore.sdk.pay.internal.payment.method.card.domain.SavedCardPaymentMapper
import ru.rustore.sdk.pay.internal.presentation.viewmodel.card.PurchaseWithSavedCardViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.card.SavedCardPaymentCallback
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseWithSavedCard
import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseResult
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.SdkTheme
import ru.rustore.sdk.pay.model.Url
import ru.rustore.sdk.reactive.observable.Subscription

internal class PurchaseWithSavedCardFragment :
    Fragment(R.layout.sdk_pay_purchase_with_saved_card_fragment) {

    internal val viewModel: PurchaseWithSavedCardViewModel by viewModels()

    private var subscription: Subscription? = null

    internal var productImage: ImageView? = null
    internal var productTitle: TextView? = null
    internal var productSubtitle: TextView? = null
    internal var progressContent: View? = null
    internal var webView: WebView? = null
    internal var userInfo: LinearLayout? = null
    internal var userName: TextView? = null
    internal var userAvatar: ImageView? = null

    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.dispose()
    }

    /**
     * As on the new-card screen, the WebView state goes into a nested bundle under "webViewState",
     * which is empty when the WebView is null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val bundle = Bundle()
        webView?.saveState(bundle)
        outState.putBundle("webViewState", bundle)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        productImage = view.findViewById(R.id.product_image)
        productTitle = view.findViewById(R.id.product_title)
        productSubtitle = view.findViewById(R.id.product_subtitle)
        webView = view.findViewById(R.id.payment_web_view)
        progressContent = view.findViewById(R.id.progress_content)
        userInfo = view.findViewById(R.id.user_info)
        userName = userInfo?.findViewById(R.id.user_name)
        userAvatar = userInfo?.findViewById(R.id.user_avatar)

        // The state subscription is made before the payment starts, and only this subscription is
        // disposed in onDestroyView.
        subscription = ru.rustore.sdk.reactive.observable.Observables.`subscribe$default`(
            com.google.android.gms.internal.auth.h.x(viewModel.state),
            null,
            SwitchFunction(19, this, savedInstanceState),
            3
        )

        val cardBindingKey = requireArguments().getString("cardBindingKey")
        // Reads the viewModels() delegate once into a local that shadows the property.
        val viewModel = viewModel
        val component = viewModel.component
        // A null or blank key skips everything below and reports InvalidCardBindingIdException at
        // the end, and a key of only spaces counts as blank.
        if (!cardBindingKey.isNullOrBlank()) {
            val activePurchase =
                component.getActivePurchaseUseCase.repository.dataSource.activePurchase
            if (activePurchase != null) {
                val productPurchase =
                    component.getProductPurchaseUseCase.repository.dataSource.productPurchase
                // With no product purchase, the method returns without sending a request or
                // reporting an error.
                if (productPurchase != null) {
                    val purchaseId = productPurchase.purchaseId
                    val purchaseResult = PurchaseResult(productPurchase)
                    val payWithSavedCardUseCase = component.payWithSavedCardUseCase
                    // Помечаем активную покупку как оплачиваемую сохранённой картой
                    payWithSavedCardUseCase.activePurchaseDataSource.activePurchase =
                        ActivePurchaseWithSavedCard
                    val paymentRepository = payWithSavedCardUseCase.paymentRepository
                    // The success and failure redirect addresses are fixed here rather than taken
                    // from a repository.
                    val successUrl = Url("https://api.rustore.ru/payment/redirect/success")
                    val failureUrl = Url("https://api.rustore.ru/payment/redirect/fail")
                    // The theme is read once, when the request is created.
                    val theme: SdkTheme =
                        payWithSavedCardUseCase.themeRepository.dataSource.currentTheme.get()
                    val remoteDataSource = paymentRepository.remoteDataSource
                    val api = remoteDataSource.api
                    // The request binds the saved card by its key, with payment type
                    // "CARD_BINDING" and the current purchase's purchaseId.
                    val request = api.createPaymentRequest(
                        successUrl = successUrl,
                        failureUrl = failureUrl,
                        cardBindingKey = cardBindingKey,
                        theme = theme,
                        paymentType = "CARD_BINDING",
                        purchaseId = purchaseId,
                    )
                    // At the innermost level, MappedSingle pairs the request with
                    // api.connection::createRequest. Each enclosing call then takes the previous
                    // result together with, in order, getPaymentDto, mapToPaymentWithSavedCard and
                    // a SavedCardPaymentMapper for this purchase, and the outermost call also
                    // takes the main scheduler.
                    val payment = _COROUTINE.a.F(
                        ru.rustore.sdk.install.identifier.internal.di.a.k(
                            ru.rustore.sdk.install.identifier.internal.di.a.k(
                                ru.rustore.sdk.install.identifier.internal.di.a.k(
                                    ru.rustore.sdk.reactive.single.MappedSingle(
                                        request,
                                        api.connection::createRequest,
                                        0
                                    ),
                                    remoteDataSource::getPaymentDto
                                ),
                                paymentRepository.mapper::mapToPaymentWithSavedCard
                            ),
                            SavedCardPaymentMapper(purchaseId, payWithSavedCardUseCase)
                        ),
                        ru.rustore.sdk.reactive.core.SchedulerProvider.main()
                    )
                    // Both callbacks get the view model, and the second also gets purchaseId and a
                    // PurchaseResult wrapping the product purchase.
                    val subscriber = ru.rustore.sdk.reactive.observable.CallbackObserver(
                        SavedCardPaymentCallback(viewModel),
                        ru.rustore.sdk.install.identifier.internal.data.PurchaseCallback(
                            viewModel,
                            purchaseId,
                            purchaseResult,
                            5
                        )
                    )
                    payment.subscribe(subscriber)
                    // The subscriber is kept in the view model's disposables, not in the
                    // fragment's subscription, so onDestroyView does not dispose it.
                    viewModel.disposables.add(subscriber)
                    return
                }
            } else {
                // Reached when a key is present but there is no active purchase, and the method
                // then returns without reporting the key error.
                viewModel.handleError(RuStorePaymentException.RuStorePayInvalidActivePurchase())
            }
            return
        }
        viewModel.handleError(RuStorePaymentException.InvalidCardBindingIdException())
    }

}
