package ru.rustore.sdk.pay.internal.logging

import ru.ok.tracer.lite.crash.report.CrashReporter

/** Logs the pay SDK's errors to logcat and reports them to the tracer as non-fatals. */
internal class AppLogger(val tracer: CrashReporter?) {
    fun recordException(error: Throwable) {
        android.util.Log.w("RuStorePay", error.message, error)
        CrashReporter.report(tracer, error)
    }
}
