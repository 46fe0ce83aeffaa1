package ru.rustore.sdk.reactive.core

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/** Runs tasks on some thread; a delay of 0 runs as soon as possible. */
interface Scheduler {
    fun schedule(task: Runnable, delayMillis: Long = 0L): Disposable
}

/** Runs tasks on an executor; delayed tasks wait on the shared timer first. */
class ExecutorScheduler(private val executor: Executor) : Scheduler {
    override fun schedule(task: Runnable, delayMillis: Long): Disposable {
        val cancelled = AtomicBoolean()
        val guarded = Runnable { if (!cancelled.get()) task.run() }
        if (delayMillis <= 0L) {
            executor.execute(guarded)
            return disposable { cancelled.set(true) }
        }
        val future = ExecutorProvider.timer.value.schedule({ executor.execute(guarded) }, delayMillis, TimeUnit.MILLISECONDS)
        return disposable { cancelled.set(true); future.cancel(false) }
    }
}

/** Runs tasks on the main Looper. */
class MainScheduler : Scheduler {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    override fun schedule(task: Runnable, delayMillis: Long): Disposable {
        val cancelled = AtomicBoolean()
        val guarded = Runnable { if (!cancelled.get()) task.run() }
        handler.postDelayed(guarded, delayMillis.coerceAtLeast(0L))
        return disposable { cancelled.set(true); handler.removeCallbacks(guarded) }
    }
}

/** A Disposable that runs [action] once. */
fun disposable(action: () -> Unit): Disposable = object : Disposable {
    private val done = AtomicBoolean()
    override fun dispose() {
        if (done.compareAndSet(false, true)) action()
    }
}

