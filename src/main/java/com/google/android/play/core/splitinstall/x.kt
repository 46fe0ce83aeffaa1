package com.google.android.play.core.splitinstall

import java.util.IdentityHashMap
import ru.rustore.sdk.pay.model.InvoiceId

/** Merged static helpers: analytics keys, result unwrapping, stack-trace text, split-library loading. */
object x {

    /** Puts the payment analytics code and the invoice id into the event parameters. */
    @JvmStatic
    fun a(params: MutableMap<String, String>, paymentCode: String, invoiceId: InvoiceId) {
        params["rustore_payment"] = paymentCode
        params["invoiceId"] = invoiceId.value
    }

    /** Throws the failure a coroutine was resumed with. */
    @JvmStatic
    fun H(result: Any?) {
        if (result is Result<*>) result.getOrThrow()
    }

    /**
     * Appends [error]'s stack trace in the JVM's format, then its suppressed errors and causes.
     * [captionKind]: 0 none, 1 "Caused by: ", 2 "Suppressed: ". Frames shared with [enclosing] are
     * left out as "... n more" below the top level ([depth] 0). [seen] stops reference cycles.
     */
    @JvmStatic
    fun c(
        error: Throwable,
        out: StringBuilder,
        captionKind: Int,
        prefix: String,
        enclosing: Array<StackTraceElement>,
        depth: Int,
        seen: IdentityHashMap<Throwable, Boolean>,
    ) {
        val caption = when (captionKind) {
            1 -> "Caused by: "
            2 -> "Suppressed: "
            else -> ""
        }
        if (seen.containsKey(error)) {
            out.append(prefix).append(caption).append("[CIRCULAR REFERENCE: ").append(error).append("]\n")
            return
        }
        seen[error] = true
        val trace = error.stackTrace
        var last = trace.size - 1
        if (depth > 0) {
            var n = enclosing.size - 1
            while (last >= 0 && n >= 0 && trace[last] == enclosing[n]) {
                last--
                n--
            }
        }
        out.append(prefix).append(caption).append(error).append('\n')
        for (index in 0..last) {
            out.append(prefix).append("\tat ").append(trace[index]).append('\n')
        }
        val inCommon = trace.size - 1 - last
        if (inCommon != 0) {
            out.append(prefix).append("\t... ").append(inCommon).append(" more\n")
        }
        for (suppressed in error.suppressed) {
            c(suppressed, out, 2, prefix + "\t", trace, depth + 1, seen)
        }
        error.cause?.let { c(it, out, 1, prefix, trace, depth + 1, seen) }
    }

    /** Play Core's split native-library install: this build ships no splits, so nothing to load. */
    @JvmStatic
    fun M(classLoader: ClassLoader, libraries: java.util.HashSet<*>, loader: com.google.firebase.heartbeatinfo.e) {
    }
}
