package com.google.android.play.core.splitinstall

import android.util.Log
import ru.rustore.sdk.pay.internal.presentation.viewmodel.MutableScreenState
import ru.rustore.sdk.reactive.single.SingleEmitter

/**
 * Merged callback holder, chosen by [kind] and [target]: a read-only view of a [MutableScreenState] state
 * (SuccessReceiptViewModel uses 16), a result sink that completes a [SingleEmitter] ([w], [v]),
 * and the crash uploader's response note ([s]).
 */
class i(@JvmField val kind: Int, @JvmField val target: Any?) {

    /** The viewed state's current value. */
    val f_2: Any? get() = (target as MutableScreenState<*>).f_2

    val value: Any? get() = f_2

    /** Completes the emitter with a value. */
    @Suppress("UNCHECKED_CAST")
    fun w(result: Any?) = (target as SingleEmitter<Any?>).onSuccess(result)

    /** Completes the emitter with an error. */
    @Suppress("UNCHECKED_CAST")
    fun v(error: Throwable) = (target as SingleEmitter<Any?>).onError(error)

    /** Notes the crash server's reply in the debug log. */
    fun s(contentType: String?, body: String) {
        Log.d("Tracer", "Crash upload response (" + (contentType ?: "no content type") + "): " + body)
    }
}
