/*
 * Checks CrashReporter against a local CrashServer. A reported throwable becomes one upload with a
 * gzipped stack trace and logs, a JSON description, a type and any drops. A failed upload keeps
 * the drop count in memory and in the drop file, and a disabled tracer uploads nothing. Uploads
 * happen off the test thread, so each test polls with waitFor.
 */
package ru.ok.tracer.lite.crash.report

import android.content.Context
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.ok.tracer.base.drop.DropList
import ru.ok.tracer.base.drop.DropStore
import ru.ok.tracer.server.CrashServer
import java.io.File
import java.util.zip.GZIPInputStream

@RunWith(RobolectricTestRunner::class)
class CrashReportTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var server: CrashServer

    @Before
    fun setUp() {
        server = CrashServer.start()
    }

    @After
    fun tearDown() = server.close()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // check throws IllegalStateException once 10 s have passed without the condition.
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    @Test
    fun uploadsStackTraceAndDescription() {
        // Built as the pay module's CoreProviders builds it.
        val reporter = CrashReporter(context)
        // A line queued before the report comes back as the gzipped logs part, ending in a
        // newline.
        reporter.logQueue.lines.add("payment opened")
        CrashReporter.report(reporter, IllegalStateException("Signature mismatch"))
        waitFor { server.uploads.isNotEmpty() }
        val upload = server.uploads.single()
        assertTrue(upload.query, upload.query.startsWith("crashToken="))
        val trace = GZIPInputStream(upload.parts.getValue("stackTrace").inputStream()).readBytes().toString(Charsets.UTF_8)
        assertTrue(trace, trace.contains("IllegalStateException: Signature mismatch"))
        // The trace names this test method, because the throwable was created here.
        assertTrue(trace, trace.contains("uploadsStackTraceAndDescription"))
        val description = JSONObject(upload.parts.getValue("uploadBean").toString(Charsets.UTF_8))
        assertEquals(context.packageName, description.getString("packageName"))
        assertEquals("ru.rustore.sdk.pay", description.getJSONObject("libraryInfo").getString("packageName"))
        assertEquals("NON_FATAL", upload.parts.getValue("type").toString(Charsets.UTF_8))
        assertEquals("payment opened\n", GZIPInputStream(upload.parts.getValue("logs").inputStream()).readBytes().toString(Charsets.UTF_8))
    }

    @Test
    fun failedUploadKeepsTheDrops() {
        // Seeds the drop file with one NON_FATAL drop of count 2 before the reporter is built.
        val dropFile = File(context.filesDir, "tracer/drops.json")
        dropFile.parentFile!!.mkdirs()
        dropFile.writeText("""[{"event":"NON_FATAL","reason":"limited","count":2}]""")
        server.responseCode = 500
        val reporter = CrashReporter(context)
        CrashReporter.report(reporter, RuntimeException("boom"))
        val store = reporter.tracer.storage.dropStore.value as DropStore
        // Waits until the store holds a DropList, so the assertions below see the drops after the
        // failed upload.
        waitFor { store.state is DropList }
        assertTrue(server.uploads.single().parts.getValue("drops").toString(Charsets.UTF_8).contains("\"limited\""))
        // After the 500 the count is still 2 in memory, and the file still holds the drop.
        assertEquals(2, (store.state as DropList).items.single().count)
        assertTrue(dropFile.readText().contains("\"limited\""))
    }

    @Test
    fun disabledTracerSendsNothing() {
        val reporter = CrashReporter(context)
        reporter.tracer.disabled = true
        CrashReporter.report(reporter, RuntimeException("boom"))
        // The reporter becomes disabled when its tracer is, and the server receives no upload.
        waitFor { reporter.disabled }
        assertTrue(server.uploads.isEmpty())
    }
}
