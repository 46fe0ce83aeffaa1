package ru.rustore.sdk.pay.internal.presentation.ui.webauth

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import ru.rustore.sdk.pay.model.RuStorePaymentException

internal class WebAuthViewClient(val fragment: WebAuthFragment) : WebViewClient() {

    /**
     * Only the auth page itself failing is reported as a payment error; a failed subresource load
     * such as an icon or a script is not.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        if (request?.isForMainFrame == false) return
        val viewModel = fragment.viewModel
        // A null error gives "Error description: null. Error code: null".
        val sb = StringBuilder("Error description: ")
        sb.append(error?.description)
        sb.append(". Error code: ")
        sb.append(error?.errorCode)
        viewModel.handleError(RuStorePaymentException.RuStorePaymentCommonException(sb.toString()))
    }
}
