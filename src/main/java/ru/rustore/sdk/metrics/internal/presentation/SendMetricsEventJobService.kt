package ru.rustore.sdk.metrics.internal.presentation

import android.app.job.JobParameters
import android.app.job.JobService
import androidx.lifecycle.S
import androidx.window.layout.j
import ru.rustore.sdk.metrics.internal.MetricsComponent

/**
 * The daily job (id 88123556) that sends the stored metrics events. The work runs off the main
 * thread; j kind 4 then finishes the job unless the system stopped it first ([stopped]).
 */
class SendMetricsEventJobService : JobService() {

    /** Set when the system stops the job; a stopped job is not finished again. */
    @Volatile
    @JvmField
    var stopped: Boolean = false

    override fun onStartJob(params: JobParameters): Boolean {
        stopped = false
        val pipeline = MetricsComponent.sharedFactory.getInstance(applicationContext).metrics.billingClient
        Thread({
            // A failed send keeps the rows for the next run.
            runCatching { S(8, pipeline).invoke() }
            j(4, this, params).invoke()
        }, "metrics-send").start()
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        stopped = true
        return true
    }
}
