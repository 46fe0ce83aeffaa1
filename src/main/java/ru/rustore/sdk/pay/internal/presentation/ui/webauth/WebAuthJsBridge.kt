/*
 * Exposes two JavaScript-callable methods that hand the page's error or pay info string unchanged
 * to the matching constructor callback.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.webauth

import android.webkit.JavascriptInterface

class WebAuthJsBridge(
    val payInfoCallback: (String) -> Any?,
    val errorCallback: (String) -> Any?
) {

    @JavascriptInterface
    fun handleError(errorResponse: String) {
        errorCallback.invoke(errorResponse)
    }

    @JavascriptInterface
    fun setPayInfo(response: String) {
        payInfoCallback.invoke(response)
    }
}
