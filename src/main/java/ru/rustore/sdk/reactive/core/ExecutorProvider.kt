package ru.rustore.sdk.reactive.core

import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/** Shared thread pools of the reactive library. */
object ExecutorProvider {
    /** Pool for io work: grows on demand, idle threads end after 60 s. */
    @JvmField
    val executor: Lazy<ThreadPoolExecutor> = lazy {
        ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, java.util.concurrent.SynchronousQueue(), factory("rustore-io"))
    }

    /** Single thread for background work that must keep order. */
    @JvmField
    val background: Lazy<ThreadPoolExecutor> = lazy {
        ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue(), factory("rustore-background"))
    }

    /** Single thread of the metrics work: its first-use flag and its rows need call order. */
    @JvmField
    val metrics: Lazy<ThreadPoolExecutor> = lazy {
        ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue(), factory("rustore-metrics"))
    }

    /** Timer for delayed tasks. */
    @JvmField
    val timer: Lazy<ScheduledExecutorService> = lazy { Executors.newSingleThreadScheduledExecutor(factory("rustore-timer")) }

    private fun factory(prefix: String): ThreadFactory {
        val count = AtomicInteger()
        return ThreadFactory { r -> Thread(r, prefix + "-" + count.incrementAndGet()).apply { isDaemon = true } }
    }
}
