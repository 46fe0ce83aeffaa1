package ru.rustore.sdk.reactive.single

import java.util.concurrent.atomic.AtomicBoolean
import ru.rustore.sdk.reactive.core.disposable

/** Completes a [SingleCreate]; only the first call has an effect. */
interface SingleEmitter<in T> {
    fun onSuccess(value: T)
    fun onError(error: Throwable)
}

/** A Single whose [body] completes the emitter it is given, now or later. */
class SingleCreate<T>(private val body: (SingleEmitter<T>) -> Unit) : Single<T>() {
    override fun subscribeActual(observer: SingleObserver<T>) {
        val done = AtomicBoolean()
        observer.onSubscribe(disposable { done.set(true) })
        val emitter = object : SingleEmitter<T> {
            override fun onSuccess(value: T) { if (done.compareAndSet(false, true)) observer.onSuccess(value) }
            override fun onError(error: Throwable) { if (done.compareAndSet(false, true)) observer.onError(error) }
        }
        try {
            body(emitter)
        } catch (e: Throwable) {
            emitter.onError(e)
        }
    }
}
