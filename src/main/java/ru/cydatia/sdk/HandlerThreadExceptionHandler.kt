package ru.cydatia.sdk

/** The worker thread died: the error is reported and the SDK marked stopped, so start can run again. */
class HandlerThreadExceptionHandler : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, e: Throwable) {
        SdkUtils.logError("Uncaught exception in " + thread.name, e)
        val core = SdkCore.instance
        core.workerHandler = null
        core.initialized = false
        core.started = false
    }
}
