/*
 * Defines Single, a lazy source with one result, and its operators. Each operator wraps a source,
 * and its subscribeActual subscribes that source with an inner observer that forwards onSubscribe
 * and forwards or transforms the result. subscribe(observer) is the entry point, and it turns a
 * throw while starting into onError. The lambda form wraps the callbacks in a CallbackObserver:
 * its done flag keeps only the first result, and its cancel disposes what onSubscribe handed it.
 */
package ru.rustore.sdk.reactive.single

import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import ru.rustore.sdk.reactive.core.Disposable
import ru.rustore.sdk.reactive.core.Scheduler
import ru.rustore.sdk.reactive.observable.CallbackObserver

/** Receives the one result of a [Single]. */
interface SingleObserver<in T> {
    fun onSubscribe(disposable: Disposable) {}
    fun onSuccess(value: T)
    fun onError(error: Throwable)
}

/** A lazy computation that ends with one value or one error; nothing runs before subscribe. */
abstract class Single<out T> {

    protected abstract fun subscribeActual(observer: SingleObserver<T>)

    /** Starts the work; a throw while starting goes to the observer. */
    fun subscribe(observer: SingleObserver<T>) {
        try {
            subscribeActual(observer)
        } catch (e: Throwable) {
            observer.onError(e)
        }
    }

    /**
     * Returns the CallbackObserver itself, so disposing it sets done and disposes every disposable
     * that the upstream chain passed to onSubscribe.
     */
    fun subscribe(onError: (Throwable) -> Any?, onSuccess: (T) -> Any?): Disposable =
        CallbackObserver(onError, onSuccess).also { subscribe(it) }

    fun <R> map(mapper: (T) -> R): Single<R> = MapSingle(this, mapper)

    /**
     * MappedSingle with kind 0 subscribes the Single that mapper returns and passes its result on.
     * The cast is unchecked because MappedSingle is a Single<Any?>.
     */
    fun <R> flatMap(mapper: (T) -> Single<R>): Single<R> =
        @Suppress("UNCHECKED_CAST") (MappedSingle(this, mapper, 0) as Single<R>)

    /** Calls [subscribed], then [succeeded] or [failed], before the observer hears of each. */
    fun doOn(subscribed: (Disposable) -> Unit, succeeded: (T) -> Unit, failed: (Throwable) -> Unit): Single<T> =
        PeekSingle(this, subscribed, succeeded, failed)

    /** Subscribes upstream on [scheduler]. */
    fun subscribeOn(scheduler: Scheduler): Single<T> = SubscribeOnSingle(this, scheduler)

    /** Delivers the result on [scheduler]. */
    fun observeOn(scheduler: Scheduler): Single<T> = ObserveOnSingle(this, scheduler)

    /** Delays the result by [millis] on [scheduler]; errors pass at once. */
    fun delay(millis: Long, scheduler: Scheduler): Single<T> = DelaySingle(this, millis, scheduler)

    /** Waits for the result on the calling thread; an error is thrown. */
    fun blockingGet(): T {
        // The latch has one count, so whichever of onSuccess or onError runs first releases the
        // wait. The call blocks until then, even when the work runs on another scheduler, and
        // await throws InterruptedException if the thread is interrupted.
        val latch = CountDownLatch(1)
        val result = AtomicReference<Any?>()
        val error = AtomicReference<Throwable?>()
        subscribe(object : SingleObserver<Any?> {
            override fun onSuccess(value: Any?) { result.set(value); latch.countDown() }
            override fun onError(e: Throwable) { error.set(e); latch.countDown() }
        })
        latch.await()
        // The error is rethrown as the same object. A null success value is returned through an
        // unchecked cast to T.
        error.get()?.let { throw it }
        @Suppress("UNCHECKED_CAST")
        return result.get() as T
    }
}

/** Passes the result through [mapper]; a throw from it becomes the error. */
internal class MapSingle<T, R>(private val source: Single<T>, private val mapper: (T) -> R) : Single<R>() {
    override fun subscribeActual(observer: SingleObserver<R>) {
        source.subscribe(object : SingleObserver<T> {
            override fun onSubscribe(disposable: Disposable) = observer.onSubscribe(disposable)
            override fun onSuccess(value: T) {
                // A throw from mapper is sent to onError instead of escaping to whatever called
                // onSuccess.
                val mapped = try { mapper(value) } catch (e: Throwable) { observer.onError(e); return }
                observer.onSuccess(mapped)
            }
            override fun onError(error: Throwable) = observer.onError(error)
        })
    }
}

internal class PeekSingle<T>(
    private val source: Single<T>,
    private val subscribed: (Disposable) -> Unit,
    private val succeeded: (T) -> Unit,
    private val failed: (Throwable) -> Unit,
) : Single<T>() {
    override fun subscribeActual(observer: SingleObserver<T>) {
        source.subscribe(object : SingleObserver<T> {
            // Each hook runs before the observer is told. A throw from a hook is not caught here,
            // so in that case the observer is not called.
            override fun onSubscribe(disposable: Disposable) { subscribed(disposable); observer.onSubscribe(disposable) }
            override fun onSuccess(value: T) { succeeded(value); observer.onSuccess(value) }
            override fun onError(error: Throwable) { failed(error); observer.onError(error) }
        })
    }
}

internal class SubscribeOnSingle<T>(private val source: Single<T>, private val scheduler: Scheduler) : Single<T>() {
    override fun subscribeActual(observer: SingleObserver<T>) {
        // The task is scheduled before the observer gets it, so with a scheduler that runs it at
        // once, the result can arrive first. A CallbackObserver then disposes the late task, since
        // its done flag is already set.
        val task = scheduler.schedule(Runnable { source.subscribe(observer) })
        observer.onSubscribe(task)
    }
}

internal class ObserveOnSingle<T>(private val source: Single<T>, private val scheduler: Scheduler) : Single<T>() {
    override fun subscribeActual(observer: SingleObserver<T>) {
        source.subscribe(object : SingleObserver<T> {
            override fun onSubscribe(disposable: Disposable) = observer.onSubscribe(disposable)
            // onSubscribe is forwarded on the upstream thread; only the result moves to the
            // scheduler.
            override fun onSuccess(value: T) { scheduler.schedule(Runnable { observer.onSuccess(value) }) }
            override fun onError(error: Throwable) { scheduler.schedule(Runnable { observer.onError(error) }) }
        })
    }
}

internal class DelaySingle<T>(
    private val source: Single<T>,
    private val millis: Long,
    private val scheduler: Scheduler,
) : Single<T>() {
    override fun subscribeActual(observer: SingleObserver<T>) {
        source.subscribe(object : SingleObserver<T> {
            override fun onSubscribe(disposable: Disposable) = observer.onSubscribe(disposable)
            override fun onSuccess(value: T) {
                // The delayed task is handed over as a further onSubscribe, so an observer that
                // disposes what it received can drop the pending success. Example: with millis
                // 500, a success is delivered about 500 ms later on the scheduler, while an error
                // passes at once on the upstream thread.
                observer.onSubscribe(scheduler.schedule(Runnable { observer.onSuccess(value) }, millis))
            }
            override fun onError(error: Throwable) = observer.onError(error)
        })
    }
}
