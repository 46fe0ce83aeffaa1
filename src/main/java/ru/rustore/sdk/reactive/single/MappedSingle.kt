package ru.rustore.sdk.reactive.single

import ru.rustore.sdk.reactive.core.Disposable

/**
 * Chains [mapper] after [source]. Kind 0 is flatMap: the mapper returns a Single whose result is
 * emitted. Any other kind is map: the mapper's return value is emitted.
 */
class MappedSingle(
    private val source: Single<*>,
    private val mapper: Function1<*, *>,
    private val kind: Int,
) : Single<Any?>() {

    @Suppress("UNCHECKED_CAST")
    override fun subscribeActual(observer: SingleObserver<Any?>) {
        val fn = mapper as (Any?) -> Any?
        (source as Single<Any?>).subscribe(object : SingleObserver<Any?> {
            override fun onSubscribe(disposable: Disposable) = observer.onSubscribe(disposable)
            override fun onSuccess(value: Any?) {
                val next = try { fn(value) } catch (e: Throwable) { observer.onError(e); return }
                if (kind == 0) (next as Single<Any?>).subscribe(observer) else observer.onSuccess(next)
            }
            override fun onError(error: Throwable) = observer.onError(error)
        })
    }
}
