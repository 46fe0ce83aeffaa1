/*
 * Hosts the WebView and progress view for paying with a new card, and CardWebViewClient reads
 * these fields and the view model's card state. onViewCreated binds the views and subscribes to
 * the view model's state, passing along the saved instance state, and onDestroyView disposes that
 * subscription.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.card

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.assetsapp.assets_mobile.R
import ru.rustore.sdk.analytics.SwitchFunction
import ru.rustore.sdk.pay.internal.presentation.viewmodel.card.PurchaseWithNewCardViewModel
import ru.rustore.sdk.reactive.observable.Subscription

internal class PurchaseWithNewCardFragment : Fragment(R.layout.sdk_pay_purchase_with_new_card_fragment) {

    internal val viewModel: PurchaseWithNewCardViewModel by viewModels()

    private var subscription: Subscription? = null

    internal var webView: WebView? = null
    internal var progressIndicator: View? = null

    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.dispose()
    }

    /**
     * Stores the WebView's state as a nested bundle under "webViewState", and stores an empty
     * bundle when the WebView is null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val bundle = Bundle()
        webView?.saveState(bundle)
        outState.putBundle("webViewState", bundle)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        webView = view.findViewById(R.id.payment_web_view)
        progressIndicator = view.findViewById(R.id.progress_indicator)
        subscription = ru.rustore.sdk.reactive.observable.Observables.`subscribe$default`(
            com.google.android.gms.internal.auth.h.x(viewModel.state),
            null,
            SwitchFunction(18, this, savedInstanceState),
            3
        )
    }

}
