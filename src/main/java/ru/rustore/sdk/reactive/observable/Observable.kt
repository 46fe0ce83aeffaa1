/*
 * Builds lazy push streams. subscribeObserver runs subscribeActual, which for an Observable made
 * from an ObservableOnSubscribe wraps the observer in a CreateEmitter, gives that emitter to the
 * observer as its disposable, and then runs the body. Each operator is a subclass whose
 * subscribeActual subscribes its upstream with an inner observer that forwards or transforms the
 * signals. Upstream disposables travel down through onSubscribe, so a dispose at the far end
 * reaches the source. Among these classes, only CreateEmitter drops signals after termination.
 */
package ru.rustore.sdk.reactive.observable

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import ru.rustore.sdk.reactive.backpressure.BackpressureStrategy
import ru.rustore.sdk.reactive.core.Disposable
import ru.rustore.sdk.reactive.core.Scheduler
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleObserver

/** Receives the values of an [Observable]. */
interface ObservableObserver<in T> {
    /**
     * The default ignores the disposable, so an observer that keeps this default has no handle to
     * stop the stream.
     */
    fun onSubscribe(disposable: Disposable) {}
    fun onNext(value: T)
    fun onError(error: Throwable)
    fun onComplete() {}
}

/** Pushes values into an observer; calls after an error, completion or dispose are dropped. */
interface ObservableEmitter<in T> {
    fun onNext(value: T)
    fun onError(error: Throwable)
    fun onComplete()
    fun isDisposed(): Boolean
    /** Runs [disposable] when the subscription ends. */
    fun setDisposable(disposable: Disposable)
}

/** The body of a created Observable. */
fun interface ObservableOnSubscribe<T> {
    fun subscribe(emitter: ObservableEmitter<T>)
}

/** A stream of values; nothing runs before subscribe. */
open class Observable<out T> protected constructor() {
    /**
     * This is null when a subclass uses the protected constructor, so such a subclass must
     * override subscribeActual. If it doesn't, source!! below throws, and subscribeObserver turns
     * that into onError.
     */
    private var source: ObservableOnSubscribe<@UnsafeVariance T>? = null
    private var strategy: BackpressureStrategy? = null

    /** Creates an Observable from [source]; [mode] is kept for the caller's form only. */
    constructor(strategy: BackpressureStrategy, source: ObservableOnSubscribe<@UnsafeVariance T>, mode: Int) : this() {
        this.strategy = strategy
        this.source = source
    }

    protected open fun subscribeActual(observer: ObservableObserver<T>) {
        val emitter = CreateEmitter(observer)
        // onSubscribe comes before the body runs, so the observer can dispose the emitter before
        // the first value. A later setDisposable then disposes its resource at once.
        observer.onSubscribe(emitter)
        try {
            source!!.subscribe(emitter)
        } catch (e: Throwable) {
            // This goes through the emitter, so a throw that comes after onError or onComplete was
            // already sent is dropped.
            emitter.onError(e)
        }
    }

    /** Starts the stream; a throw while starting goes to the observer. */
    fun subscribeObserver(observer: ObservableObserver<T>) {
        try {
            subscribeActual(observer)
        } catch (e: Throwable) {
            observer.onError(e)
        }
    }

    /**
     * done is set once, by the first onError, onComplete or dispose. By then release has disposed
     * every resource, and any resource added later is disposed as it is added. Example: the body
     * calls setDisposable(r) and then onComplete(); the observer hears onComplete, and then r is
     * disposed.
     */
    private class CreateEmitter<T>(private val observer: ObservableObserver<T>) : ObservableEmitter<T>, Disposable {
        private val done = AtomicBoolean()
        private val resources = CopyOnWriteArrayList<Disposable>()
        override fun onNext(value: T) { if (!done.get()) observer.onNext(value) }
        /**
         * compareAndSet lets only the first terminal signal through. The observer is told before
         * the resources are released.
         */
        override fun onError(error: Throwable) { if (done.compareAndSet(false, true)) { observer.onError(error); release() } }
        override fun onComplete() { if (done.compareAndSet(false, true)) { observer.onComplete(); release() } }
        override fun isDisposed() = done.get()
        override fun setDisposable(disposable: Disposable) { resources.add(disposable); if (done.get()) disposable.dispose() }
        override fun dispose() { done.set(true); release() }
        private fun release() = resources.forEach { it.dispose() }
    }
}

/** Maps each value (kind 0), or runs the Single the function returns and emits its result (other kinds). */
class OperatorObservable<T, R>(
    private val upstream: Observable<T>,
    private val function: (T) -> R,
    private val kind: Int = 0,
) : Observable<R>() {
    @Suppress("UNCHECKED_CAST")
    override fun subscribeActual(observer: ObservableObserver<R>) {
        // Kind 0 emits fn's result as it is. For any other kind, a Single result is subscribed and
        // its success is emitted as a value, while a non-Single result is still emitted directly.
        // Example: with kind 1, if fn returns a Single that succeeds with 5, the observer gets
        // onNext(5).
        val fn = function
        upstream.subscribeObserver(object : ObservableObserver<T> {
            override fun onSubscribe(disposable: Disposable) = observer.onSubscribe(disposable)
            override fun onNext(value: T) {
                // A throw from fn goes to the observer's onError, and this value is skipped.
                val next = try { fn(value) } catch (e: Throwable) { observer.onError(e); return }
                if (kind == 0 || next !is Single<*>) {
                    observer.onNext(next as R)
                } else {
                    (next as Single<R>).subscribe(object : SingleObserver<R> {
                        override fun onSubscribe(disposable: Disposable) = observer.onSubscribe(disposable)
                        override fun onSuccess(value: R) = observer.onNext(value)
                        override fun onError(error: Throwable) = observer.onError(error)
                    })
                }
            }
            override fun onError(error: Throwable) = observer.onError(error)
            override fun onComplete() = observer.onComplete()
        })
    }
}

/** Wraps another Observable so the extension operators can be chained on it. */
class ObservableWrapper<T>(@JvmField val source: Observable<T>) : Observable<T>() {
    override fun subscribeActual(observer: ObservableObserver<T>) = source.subscribeObserver(observer)
}

internal class SubscribeOnObservable<T>(private val source: Observable<T>, private val scheduler: Scheduler) : Observable<T>() {
    override fun subscribeActual(observer: ObservableObserver<T>) {
        // The observer receives the scheduled task first, so it can dispose that task before the
        // source is subscribed. The source's own disposable arrives later, through a second
        // onSubscribe.
        observer.onSubscribe(scheduler.schedule(Runnable { source.subscribeObserver(observer) }))
    }
}

internal class ObserveOnObservable<T>(private val source: Observable<T>, private val scheduler: Scheduler) : Observable<T>() {
    override fun subscribeActual(observer: ObservableObserver<T>) {
        source.subscribeObserver(object : ObservableObserver<T> {
            override fun onSubscribe(disposable: Disposable) = observer.onSubscribe(disposable)
            // Only the value, the error and the completion move to the scheduler; onSubscribe is
            // forwarded on the upstream thread.
            override fun onNext(value: T) { scheduler.schedule(Runnable { observer.onNext(value) }) }
            override fun onError(error: Throwable) { scheduler.schedule(Runnable { observer.onError(error) }) }
            override fun onComplete() { scheduler.schedule(Runnable { observer.onComplete() }) }
        })
    }
}
