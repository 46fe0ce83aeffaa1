package ru.rustore.sdk.reactive.core

/** The library's schedulers: io (pool), background (one thread) and main (main Looper). */
object SchedulerProvider {
    private val io by lazy { ExecutorScheduler(ExecutorProvider.executor.value) }
    private val background by lazy { ExecutorScheduler(ExecutorProvider.background.value) }
    private val main by lazy { MainScheduler() }

    @JvmStatic
    fun io(): Scheduler = io

    @JvmStatic
    fun background(): Scheduler = background

    @JvmStatic
    fun main(): Scheduler = main
}
