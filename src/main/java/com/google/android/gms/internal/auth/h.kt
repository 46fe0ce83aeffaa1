package com.google.android.gms.internal.auth

import android.util.Log
import com.google.android.play.core.splitinstall.i
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream
import ru.rustore.sdk.pay.internal.presentation.viewmodel.MutableScreenState
import ru.rustore.sdk.reactive.backpressure.BackpressureStrategy
import ru.rustore.sdk.reactive.observable.Observable
import ru.rustore.sdk.reactive.observable.ObservableOnSubscribe

/** Merged static helpers: state streams for the screens, gzip for crash uploads, tagged logging. */
object h {

    /** The state as a stream: the current value first, then every new one until disposed. */
    @JvmStatic
    fun <T> x(state: MutableScreenState<T>): Observable<T> =
        Observable(BackpressureStrategy(), ObservableOnSubscribe { emitter ->
            emitter.setDisposable(state.listen { emitter.onNext(it) })
        }, 0)

    /** The same for a read-only view ([i] over a [MutableScreenState]). */
    @JvmStatic
    fun x(view: i): Observable<Any?> {
        @Suppress("UNCHECKED_CAST")
        return x(view.target as MutableScreenState<Any?>)
    }

    /** UTF-8 text, gzip-compressed. */
    @JvmStatic
    fun C(text: String): ByteArray {
        val bytes = ByteArrayOutputStream()
        GZIPOutputStream(bytes).use { it.write(text.toByteArray(Charsets.UTF_8)) }
        return bytes.toByteArray()
    }

    /** Log tag of a datatransport component. */
    @JvmStatic
    fun r(tag: String): String = "TRuntime.$tag"

    /** Debug log with one format argument, when the tag is loggable. */
    @JvmStatic
    fun n(tag: String, format: String, arg: Any?) {
        val fullTag = r(tag)
        if (Log.isLoggable(fullTag, Log.DEBUG)) Log.d(fullTag, String.format(format, arg))
    }

    /** Error log. */
    @JvmStatic
    fun o(tag: String, message: String, error: Throwable?) {
        val fullTag = r(tag)
        if (Log.isLoggable(fullTag, Log.ERROR)) Log.e(fullTag, message, error)
    }
}
