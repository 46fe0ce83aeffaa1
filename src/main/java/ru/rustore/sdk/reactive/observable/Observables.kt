package ru.rustore.sdk.reactive.observable

import ru.rustore.sdk.reactive.core.Scheduler

/** Subscribes with [onNext] and, when given, [onError]; errors without a handler are dropped. */
@Suppress("UNCHECKED_CAST")
fun <T> Observable<T>.subscribe(onError: ((Throwable) -> Any?)? = null, onNext: (T) -> Any? = {}): Subscription =
    Subscription(onError) { onNext(it as T) }.also { subscribeObserver(it) }

/** Same as [subscribe] with values only. */
fun <T> Observable<T>.observe(onNext: (T) -> Any?): Subscription = subscribe(null, onNext)

fun <T> Observable<T>.subscribeOn(scheduler: Scheduler): Observable<T> = SubscribeOnObservable(this, scheduler)

fun <T> Observable<T>.observeOn(scheduler: Scheduler): Observable<T> = ObserveOnObservable(this, scheduler)

object Observables {
    /** Java form of [subscribe] with defaults: a null [onError] drops errors. */
    @JvmStatic
    fun <T> `subscribe$default`(
        observable: Observable<T>,
        onError: ((Throwable) -> Any?)?,
        onNext: ((T) -> Any?)?,
        mask: Int,
    ): Subscription = observable.subscribe(onError, onNext ?: {})
}
