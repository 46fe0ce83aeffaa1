package ru.cydatia.sdk

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** One-off start work (device id); start submits it once per process under this class's lock. */
object BackgroundTasks {
    val executor: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "CybertonicaBackgroundTasks").apply { isDaemon = true }
    }

    @Volatile
    var submitted = false

    @Volatile
    var future: Future<*>? = null
}

/** Network work off the worker thread: log events and resending pending payloads. */
object BackgroundExecutor {
    val executor: Executor = Executors.newSingleThreadExecutor { r ->
        Thread(r, "CybertonicaBackgroundExecutor").apply { isDaemon = true }
    }
}
