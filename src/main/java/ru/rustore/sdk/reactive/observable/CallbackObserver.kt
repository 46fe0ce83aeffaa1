package ru.rustore.sdk.reactive.observable

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import ru.rustore.sdk.reactive.core.Disposable
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleObserver

/** Callback observer of a Single: after [cancel] (dispose) no callback runs. */
class CallbackObserver(
    private val onError: (Throwable) -> Any?,
    onSuccess: Function1<*, *>,
) : SingleObserver<Any?>, Disposable {

    // An erased cast: Kotlin's checked cast to a function type rejects merged callbacks that are also a Function0.
    private val onValue: (Any?) -> Any? = erased(onSuccess)

    /** True once disposed or completed. */
    @JvmField
    val done = AtomicBoolean()
    private val upstream = CopyOnWriteArrayList<Disposable>()

    override fun onSubscribe(disposable: Disposable) {
        upstream.add(disposable)
        if (done.get()) disposable.dispose()
    }

    override fun onSuccess(value: Any?) {
        if (done.compareAndSet(false, true)) onValue(value)
    }

    override fun onError(error: Throwable) {
        if (done.compareAndSet(false, true)) onError.invoke(error)
    }

    /** Disposes: cancels the upstream work and drops the callbacks. */
    fun cancel() {
        done.set(true)
        upstream.forEach { it.dispose() }
    }

    /** Subscribes this observer to [source]. */
    @Suppress("UNCHECKED_CAST")
    fun subscribeTo(source: Single<*>) = (source as Single<Any?>).subscribe(this)

    override fun dispose() = cancel()
}

@Suppress("UNCHECKED_CAST")
private fun <T> erased(value: Any?): T = value as T
