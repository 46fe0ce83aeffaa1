package ru.rustore.sdk.metrics.internal

import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.S
import com.google.firebase.messaging.w
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import javax.net.ssl.HttpsURLConnection
import org.json.JSONArray
import org.json.JSONObject

/**
 * One class for the modules of the metrics graph; the constructor picks the role: the event
 * database, the stats host, the app version, the batch sender and the pipeline.
 * [dependency] is the first constructor argument (S kinds 6, 7, 9 read it).
 */
class MetricsModule private constructor(
    @JvmField val dependency: Any,
    @JvmField val extra: Any?,
    @Suppress("UNUSED_PARAMETER") role: Int,
) {
    /** The events database (database role), opened in WAL mode on first use. */
    @JvmField
    val database: Lazy<SQLiteDatabase> = lazy { S(7, this).invoke() as SQLiteDatabase }

    /** Database role. */
    constructor(connectionFactory: ConnectionFactory, dispatcher: MetricsDispatcher) :
        this(connectionFactory, dispatcher, 0)

    /** Stats host role: S kind 9 gives the batch URL. */
    constructor(host: ObservableFactory, @Suppress("UNUSED_PARAMETER") fallback: ObservableFactory, dispatcher: MetricsDispatcher) :
        this(host, dispatcher, 1)

    /** App version role: S kind 6 gives the version name. */
    constructor(context: Context) : this(context, null, 2)

    /** Sender role: posts a batch with the request parts held by [request]. */
    constructor(events: MetricsStorage, request: w) : this(events, request, 3)

    /** Pipeline role: moves stored events through [sender] and deletes what was sent. */
    constructor(events: MetricsStorage, sender: MetricsModule) : this(events, sender, 4)

    /**
     * Pipeline role: sends every stored event, a batch at a time; rows stay when a send fails. One
     * run at a time, so a batch is never sent twice.
     */
    fun sendStoredEvents() {
        val store = (dependency as MetricsStorage).storage as MetricsModule
        val sender = extra as MetricsModule
        synchronized(this) {
            do {
                val rows = store.readEvents(BATCH_SIZE)
                if (rows.isEmpty()) return
                sender.send(rows.map { it.second })
                store.deleteEvents(rows.map { it.first })
            } while (rows.size == BATCH_SIZE)
        }
    }

    /** Database role: the oldest stored events as (uuid, serialized event). */
    fun readEvents(limit: Int): List<Pair<String, ByteArray>> =
        database.value.query(
            TABLE, arrayOf("uuid", "metrics_event"), null, null, null, null, "rowid", limit.toString(),
        ).use { cursor ->
            buildList {
                while (cursor.moveToNext()) add(cursor.getString(0) to cursor.getBlob(1))
            }
        }

    /** Database role. */
    fun deleteEvents(uuids: List<String>) {
        if (uuids.isEmpty()) return
        database.value.delete(TABLE, "uuid IN (" + uuids.joinToString(",") { "?" } + ")", uuids.toTypedArray())
    }

    /** Sender role: one POST of the events with app version and session; throws unless 2xx. */
    fun send(events: List<ByteArray>) {
        val request = extra as w
        val prefs = ((request.a as MetricsStorage).storage as MetricsStorage).storage as SharedPreferences
        val context = (request.b as ContextHolder).context
        val hostModule = (request.c as MetricsStorage).storage as MetricsModule
        val version = S(6, request.d).invoke() as VersionName?
        val body = JSONObject()
            .put("packageName", context.packageName)
            .put("appVersion", version?.value ?: JSONObject.NULL)
            .put("session", sessionId(prefs))
            .put("events", JSONArray(events.map { JSONObject(String(it, Charsets.UTF_8)) }))
            .toString()
        // The fixed stats host is the default; the system property points the request elsewhere.
        val url = System.getProperty(HOST_PROPERTY)?.let { URL(URL(it), BATCH_PATH) }
            ?: S(9, hostModule).invoke() as URL
        val connection = url.openConnection() as HttpURLConnection
        try {
            if (connection is HttpsURLConnection) connection.hostnameVerifier = UrlHostnameVerifier(url, 0)
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            val code = connection.responseCode
            if (code !in 200..299) throw IOException("Metrics batch not accepted: HTTP $code")
        } finally {
            connection.disconnect()
        }
    }

    /** The metrics session id, kept in the metrics preferences so batches of one install share it. */
    private fun sessionId(prefs: SharedPreferences): String = synchronized(MetricsStorage.lock) {
        prefs.getString(SESSION_KEY, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(SESSION_KEY, it).apply()
        }
    }

    private companion object {
        const val TABLE = "metrics_event_table"
        const val BATCH_SIZE = 100
        const val BATCH_PATH = "/v1/send_custom_event_batch"
        const val HOST_PROPERTY = "rustore.stats.host"
        const val SESSION_KEY = "metrics_session_id"
        const val TIMEOUT_MS = 15_000
    }
}
