package com.google.android.gms.common.wrappers

import androidx.datastore.core.c0
import kotlin.coroutines.Continuation
import ru.rustore.sdk.reactive.core.Scheduler
import ru.rustore.sdk.reactive.single.Single

/** Merged helper: a kind-tagged base class (MetricsDefaults) plus static reactive and datastore helpers. */
open class a(@JvmField val kind: Int) {

    companion object {
        /** subscribeOn: the source is subscribed to on [scheduler]. */
        @JvmStatic
        fun <T> D(source: Single<T>, scheduler: Scheduler): Single<T> = source.subscribeOn(scheduler)

        /**
         * Datastore file step, state kept in [c0]: nothing is left to wait for, so it completes at
         * once; on a resume the stored result is checked first and a failure is thrown.
         */
        @JvmStatic
        fun b(file: Any?, data: Any?, continuation: Continuation<*>): Any? {
            if (continuation is c0 && continuation.f < 0) {
                com.google.android.play.core.splitinstall.x.H(continuation.e)
            }
            return Unit
        }
    }
}
