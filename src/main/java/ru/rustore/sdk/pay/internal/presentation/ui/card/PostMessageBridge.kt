/*
 * Lets page JavaScript pass message strings to a Kotlin callback through postMessage.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.card

import android.webkit.JavascriptInterface

internal class PostMessageBridge(private val function: (String) -> Unit) {

    @JavascriptInterface
    fun postMessage(message: String) {
        function(message)
    }

}
