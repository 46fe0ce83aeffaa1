package ru.rustore.sdk.reactive.single

import java.util.concurrent.atomic.AtomicBoolean
import ru.rustore.sdk.reactive.core.disposable

/** Runs [callable] on subscribe and emits its value; a throw becomes the error. */
class SingleFromCallable<out T>(private val callable: () -> T) : Single<T>() {
    override fun subscribeActual(observer: SingleObserver<T>) {
        val disposed = AtomicBoolean()
        observer.onSubscribe(disposable { disposed.set(true) })
        val value = try {
            callable()
        } catch (e: Throwable) {
            if (!disposed.get()) observer.onError(e)
            return
        }
        if (!disposed.get()) observer.onSuccess(value)
    }
}
