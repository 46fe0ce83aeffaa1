package ru.rustore.sdk.reactive.observable

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import ru.rustore.sdk.reactive.core.Disposable
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleObserver

/** Callback observer of a Single: after [a] (dispose) no callback runs. */
class c(
    private val onError: (Throwable) -> Any?,
    onSuccess: Function1<*, *>,
) : SingleObserver<Any?>, Disposable {

    @Suppress("UNCHECKED_CAST")
    private val onValue = onSuccess as (Any?) -> Any?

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
