/*
 * Hosts the web authorization page. onViewCreated binds the WebView and subscribes to the view
 * model's state, passing along the saved bundle. onSaveInstanceState stores the WebView's state,
 * and onDestroyView cancels the subscription. viewModel is public so WebAuthViewClient can report
 * main-frame load errors to it.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.webauth

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.assetsapp.assets_mobile.R
import com.google.android.gms.internal.auth.h
import com.google.android.play.core.splitinstall.t
import ru.rustore.sdk.analytics.SwitchFunction
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.result.ViewModelStoreProducer
import ru.rustore.sdk.pay.internal.presentation.viewmodel.webauth.WebAuthViewModel
import ru.rustore.sdk.reactive.observable.Observables
import ru.rustore.sdk.reactive.observable.Subscription

internal class WebAuthFragment : Fragment(R.layout.sdk_pay_web_auth_fragment) {
    var subscription: Subscription? = null
    var webView: WebView? = null
    val viewModelLazy = t.g(
        this,
        WebAuthViewModel::class,
        ViewModelStoreProducer(4, WebAuthUrlLambda(this, 0)),
        WebAuthUrlLambda(this, 1)
    )

    val viewModel: WebAuthViewModel
        get() = viewModelLazy.value as WebAuthViewModel

    override fun onDestroyView() {
        super.onDestroyView()
        val subscription = this.subscription
        // Cancelling stops state updates from reaching a destroyed view.
        subscription?.cancel()
    }

    // The web view state is kept in its own nested bundle.
    override fun onSaveInstanceState(outState: Bundle) {
        val bundle2 = Bundle()
        val webView = this.webView
        // If webView is null, an empty bundle is still stored under "webViewState".
        webView?.saveState(bundle2)
        outState.putBundle("webViewState", bundle2)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        webView = view.findViewById<WebView>(R.id.auth_web_view)
        // The saved-state bundle, null on first creation, goes to SwitchFunction together with
        // this fragment.
        subscription = Observables.`subscribe$default`(h.x(viewModel.state), null, SwitchFunction(20, this, bundle), 3)
    }
}
