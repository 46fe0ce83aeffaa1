/*
 * Drives MetricsClient end to end. sendEvent stores each event as a row in metrics_event_table and
 * schedules a daily JobScheduler job; SendMetricsEventJobService then sends the stored rows as one
 * batch to a local StatsServer. Rows stay after a failed send and are gone after a successful one.
 * setUp clears MetricsComponent.instance, so each test builds its own client, and it sets the
 * server to answer 500. Storage and sending run on background threads, so the helpers poll with
 * await until the table or the server reaches the expected state.
 */
package ru.rustore.sdk.metrics

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ComponentName
import android.database.sqlite.SQLiteDatabase
import android.os.Parcel
import androidx.window.layout.j
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.rustore.sdk.metrics.internal.MetricsComponent
import ru.rustore.sdk.metrics.internal.MetricsModule
import ru.rustore.sdk.metrics.internal.MetricsStorage
import ru.rustore.sdk.metrics.internal.presentation.SendMetricsEventJobService
import ru.rustore.sdk.reactive.core.ExecutorProvider
import ru.rustore.stats.StatsServer

@RunWith(RobolectricTestRunner::class)
class MetricsClientTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var metrics: MetricsClient
    private lateinit var stats: StatsServer

    @Before
    fun setUp() {
        stats = StatsServer.start()
        // Sends fail (rows stay) until a test lets them through.
        stats.responseCode = 500
        // Cleared before getInstance, so the shared factory builds this test's client rather than
        // handing back the previous test's one.
        MetricsComponent.instance = null
        metrics = MetricsComponent.sharedFactory.getInstance(app).metrics
    }

    @After
    fun tearDown() = stats.close()

    /**
     * Follows the client's nested storage fields down to the database that holds the event table.
     */
    private fun db(): SQLiteDatabase =
        (((metrics.billingClient.d as MetricsStorage).storage as MetricsStorage).storage as MetricsModule).database.value

    /**
     * Each row's stored blob, turned back into its event text, in the table's row order.
     */
    private fun rows(): List<String> = db().rawQuery("SELECT metrics_event FROM metrics_event_table", null).use { c ->
        buildList { while (c.moveToNext()) add(String(c.getBlob(0))) }
    }

    /**
     * Polls every 20 ms for up to 10 s without idling any looper; the work it waits for runs on
     * other threads.
     */
    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    private fun recordOne() {
        metrics.sendEvent("pay_sheet_opened", mapOf("screen" to "sheet"))
        await("the stored event") { rows().size == 1 }
    }

    private fun runJob() {
        val service = Robolectric.buildService(SendMetricsEventJobService::class.java).create().get()
        // An empty parcel yields blank JobParameters, which is enough here to start a send.
        service.onStartJob(JobParameters.CREATOR.createFromParcel(Parcel.obtain()))
        // The service counts as finished whether the send failed or succeeded.
        await("the job to finish") { shadowOf(service).isJobFinished }
    }

    @Test
    fun recordsTheEventInWalModeAndSchedulesTheDailyJobOnce() {
        recordOne()
        metrics.sendEvent("pay_sheet_closed", emptyMap<String, Any>())
        await("both events") { rows().size == 2 }
        assertTrue(rows()[0].contains("pay_sheet_opened"))
        assertTrue(db().isWriteAheadLoggingEnabled)
        // single proves that two events left one pending job.
        val job = app.getSystemService(JobScheduler::class.java)!!.allPendingJobs.single()
        assertEquals(88123556, job.id)
        assertEquals(ComponentName(app, SendMetricsEventJobService::class.java), job.service)
        // Persisted, so the job survives a reboot; it repeats every 24 h, which is 86,400,000 ms.
        assertTrue(job.isPersisted)
        assertEquals(24 * 60 * 60 * 1000L, job.intervalMillis)
    }

    @Test
    fun aFailedSendKeepsTheRowsThenTheJobSendsTheBatchAndTheTableEmpties() {
        recordOne()
        runJob()
        // After the 500 reply, the row is still there for the next run.
        assertEquals(1, rows().size)
        stats.responseCode = 200
        runJob()
        assertTrue(stats.batches.last().contains("pay_sheet_opened"))
        assertEquals(emptyList<String>(), rows())
    }

    @Test
    fun quickEventsStartThePipelineOnceAndAreStoredInCallOrder() {
        // A row left by an earlier run, so that each start-up has something to send (and keeps it: sends fail).
        db().execSQL("INSERT INTO metrics_event_table VALUES ('earlier', ?)", arrayOf<Any>("{}".toByteArray()))
        val names = listOf("first", "second", "third")
        names.forEach { metrics.sendEvent(it, emptyMap<String, Any>()) }
        // Four rows: the earlier one plus the three events, which must be stored in call order.
        await("the three events") { rows().size == 4 }
        await("the start-up send") { stats.batches.isNotEmpty() }
        // Waiting until the shared executor is idle gives any second start-up send time to reach
        // the server before the batch count is checked.
        await("the io work") { ExecutorProvider.executor.value.activeCount == 0 }
        // One batch means the three quick calls started the pipeline once.
        assertEquals(1, stats.batches.size)
        assertEquals(names, rows().drop(1).map { org.json.JSONObject(it).getString("eventName") })
    }

    @Test
    fun aFailedInsertThrowsWithTheEventUuid() {
        // The trigger aborts every insert, so the save fails inside SQLite.
        db().execSQL("CREATE TRIGGER full BEFORE INSERT ON metrics_event_table BEGIN SELECT RAISE(ABORT, 'full'); END")
        // runCatching keeps the expected failure on the test thread for the check below.
        val error = runCatching { j(3, metrics.billingClient, MetricsEvent("pay_sheet_opened", emptyMap(), 0L)).invoke() }
            .exceptionOrNull()
        // The message must name the event's uuid as its toString renders it.
        assertTrue(error is MetricsEventSaveException && error.message!!.contains("MetricsEventUuid(value="))
    }
}
