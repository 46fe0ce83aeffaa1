package ru.rustore.sdk.pay.internal.logging

import ru.ok.tracer.lite.crash.report.a

/** Logs the pay SDK's errors to logcat and reports them to the tracer as non-fatals. */
internal class AppLogger(val tracer: a?) {
    fun recordException(error: Throwable) {
        android.util.Log.w("RuStorePay", error.message, error)
        a.a(tracer, error)
    }
}
