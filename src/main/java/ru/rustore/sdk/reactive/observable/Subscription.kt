package ru.rustore.sdk.reactive.observable

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import ru.rustore.sdk.reactive.core.Disposable

/** Callback observer of an Observable; dispose or cancel stops the stream and drops callbacks. */
open class Subscription(
    private val onError: ((Throwable) -> Any?)?,
    private val onNext: (Any?) -> Any?,
) : ObservableObserver<Any?>, Disposable {
    private val disposed = AtomicBoolean()
    private val upstream = CopyOnWriteArrayList<Disposable>()

    override fun onSubscribe(disposable: Disposable) {
        upstream.add(disposable)
        if (disposed.get()) disposable.dispose()
    }

    override fun onNext(value: Any?) {
        if (!disposed.get()) onNext.invoke(value)
    }

    override fun onError(error: Throwable) {
        if (disposed.compareAndSet(false, true)) onError?.invoke(error)
    }

    override fun onComplete() {
        disposed.set(true)
    }

    fun isDisposed() = disposed.get()

    override fun dispose() {
        disposed.set(true)
        upstream.forEach { it.dispose() }
    }

    fun cancel() = dispose()
}

/** Handle to a Single subscription made by a helper; dispose cancels it. */
class SubscriptionHandle(private val disposable: Disposable) : Disposable {
    override fun dispose() = disposable.dispose()
}
