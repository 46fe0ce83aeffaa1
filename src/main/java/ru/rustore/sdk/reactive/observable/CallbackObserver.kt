package ru.rustore.sdk.reactive.observable

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import ru.rustore.sdk.reactive.core.Disposable
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleObserver

/** Callback observer of a Single: after [a] (dispose) no callback runs. */
class CallbackObserver(
    private val onError: (Throwable) -> Any?,
    onSuccess: Function1<*, *>,
) : SingleObserver<Any?>, Disposable {

    // An erased cast: Kotlin's checked cast to a function type rejects merged callbacks that are also a Function0.
    private val onValue: (Any?) -> Any? = erased(onSuccess)

    /** True once disposed or completed. */
    @JvmField
    val e = AtomicBoolean()
    private val upstream = CopyOnWriteArrayList<Disposable>()

    override fun onSubscribe(disposable: Disposable) {
        upstream.add(disposable)
        if (e.get()) disposable.dispose()
    }

    override fun onSuccess(value: Any?) {
        if (e.compareAndSet(false, true)) onValue(value)
    }

    override fun onError(error: Throwable) {
        if (e.compareAndSet(false, true)) onError.invoke(error)
    }

    /** Disposes: cancels the upstream work and drops the callbacks. */
    fun a() {
        e.set(true)
        upstream.forEach { it.dispose() }
    }

    /** Subscribes this observer to [source]. */
    @Suppress("UNCHECKED_CAST")
    fun a(source: Single<*>) = (source as Single<Any?>).subscribe(this)

    override fun dispose() = a()
}

@Suppress("UNCHECKED_CAST")
private fun <T> erased(value: Any?): T = value as T
