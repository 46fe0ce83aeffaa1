package ru.rustore.sdk.pay.internal.network

import android.util.Log

/** Logs each exchange's method, URL and code at debug level. */
internal class RequestLogger(private val enabled: Boolean = true) {
    fun log(method: String, result: NetworkRequestResult) {
        if (enabled) Log.d("RuStorePayNetwork", method + " " + result.requestUrl + " -> " + result.responseCode)
    }
}
