/*
 * Implements, in one class, a dozen or so callback interfaces from Play services tasks, data
 * transport, Firebase components, Flutter key events and Sentry scopes and hints. Each instance is
 * built with an integer d that picks a branch inside the called method and an object e that the
 * branch casts to the type it needs. No state changes after construction; d and e are only read. A
 * d paired with an e of the wrong type fails with ClassCastException when the branch casts it.
 * Each method is invoked by its own framework, so there is no call order between methods.
 */
package androidx.activity

import android.content.ClipData
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import androidx.appcompat.app.G
import androidx.core.view.O
import com.google.android.gms.internal.auth.E
import com.google.android.gms.tasks.i
import com.google.firebase.messaging.F
import com.google.firebase.messaging.H
import io.flutter.embedding.android.KeyboardManager
import io.flutter.embedding.engine.systemchannels.KeyEventChannel
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import io.sentry.ILogger
import io.sentry.IScope
import io.sentry.PropagationContext
import io.sentry.Scope
import io.sentry.ScopeCallback
import io.sentry.android.core.internal.gestures.SentryGestureListener
import io.sentry.android.replay.capture.BufferCaptureStrategy
import io.sentry.android.replay.capture.SessionCaptureStrategy
import io.sentry.flutter.SentryFlutterReplayRecorder
import io.sentry.util.HintUtils
import io.sentry.util.TracingUtils
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import unnamed.StringUtil
import unnamed.TaggedCallback

// Общий класс обратных вызовов: ветка выбирается по значению d, e — целевой объект.
class x constructor(
    @JvmField val d: Int,
    @JvmField val e: Any?
) : com.google.android.gms.tasks.d, com.google.android.gms.tasks.f, com.google.android.gms.tasks.e,
    com.google.android.datatransport.runtime.synchronization.b,
    com.google.firebase.components.d,
    KeyEventChannel.EventResponseHandler,
    ScopeCallback,
    HintUtils.SentryHintFallback,
    Scope.IWithPropagationContext {

    /**
     * Task completion callback: d 2 turns a location-settings task into a boolean reply, 12 to 16
     * forward to fixed helpers, and every other d, not only one value, falls through to
     * FlutterFirebaseCorePlugin.o with e as a Result.
     */
    override fun a(callback: i) {
        when (d) {
            2 -> {
                val handler = e as com.zalvevio.geolocator.location.LocationServiceEnabledReply
                // An unsuccessful task and a successful task with a null result both reply with
                // the same error code and message pair taken from StringUtil index 3.
                if (!callback.i()) {
                    handler.result.error(StringUtil.e(3), StringUtil.d(3), null)
                } else {
                    val result = callback.f() as com.google.android.gms.location.d?
                    if (result != null) {
                        val locationSettingsStates = result.a.e
                        // Both flags default to false when the states object is null; success
                        // reports true if either is set, e.g. GPS false and network true gives
                        // true.
                        val isGPSPresent = locationSettingsStates != null && locationSettingsStates.d
                        val isNetworkPresent = locationSettingsStates != null && locationSettingsStates.e
                        handler.result.success(isGPSPresent || isNetworkPresent)
                    } else {
                        handler.result.error(StringUtil.e(3), StringUtil.d(3), null)
                    }
                }
            }
            12 -> F.b(e as Intent?)
            13 -> (e as H).b.d(null)
            // Passing false lets an already running task finish instead of interrupting it.
            14 -> (e as ScheduledFuture<*>).cancel(false)
            16 -> FlutterFirebaseCorePlugin.h(e as GeneratedAndroidFirebaseCore.VoidResult?, callback)
            else -> FlutterFirebaseCorePlugin.o(e as GeneratedAndroidFirebaseCore.Result<Any?>?, callback)
        }
    }

    /**
     * Success listener: d 3 restarts updates using the request stored on the service; any other d
     * passes the task result, cast to a nullable Location, to onLocation.
     */
    override fun b(taskResult: Any?) {
        when (d) {
            3 -> {
                val service = e as com.zalvevio.geolocator.location.FusedLocationUpdates
                service.requestUpdates(service.request)
            }
            else -> (e as com.zalvevio.geolocator.LastKnownPositionRequest).onLocation(taskResult as Location?)
        }
    }

    /**
     * Each branch opens the database through store.a() and ends the transaction in a finally
     * block, so an exception before setTransactionSuccessful rolls the work back.
     */
    override fun c(): Any? {
        when (d) {
            7 -> {
                val store = e as com.google.android.datatransport.runtime.scheduling.persistence.h
                com.google.android.datatransport.runtime.firebase.transport.a.e
                val builder = com.google.firebase.messaging.w(9, false)
                builder.f = null
                builder.g = ArrayList()
                builder.h = null
                builder.e_2 = ""
                // The map and builder are handed to the row callback, which fills them while
                // store.h walks the cursor; the cast result of that walk is returned.
                val map = HashMap<Any?, Any?>()
                val database = store.a()
                database.beginTransaction()
                try {
                    val metrics = com.google.android.datatransport.runtime.scheduling.persistence.h.h(
                        database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf<String>()),
                        com.zalvevio.geolocator.location.b(store, map, builder, 4)
                    ) as com.google.android.datatransport.runtime.firebase.transport.a
                    // Reached only when reading the rows did not throw, so the transaction commits
                    // just for a complete read.
                    database.setTransactionSuccessful()
                    return metrics
                } finally {
                    database.endTransaction()
                }
            }
            8 -> {
                val store = e as com.google.android.datatransport.runtime.scheduling.persistence.h
                // Rows whose timestamp_ms lies below store.e.d() minus store.g.d are removed; e.g.
                // 1,000,000 minus 600,000 gives a cutoff of 400,000, so a row at 399,999 goes and
                // one at 400,000 stays.
                val cutoff = store.e.d() - store.g.d
                val database = store.a()
                database.beginTransaction()
                try {
                    val args = arrayOf(cutoff.toString())
                    // Counts are taken per transport_name before deleting, so each group is
                    // reported to store.e with MESSAGE_TOO_OLD while its rows still exist.
                    val cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args)
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.e(count, com.google.android.datatransport.runtime.firebase.transport.c.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        cursor.close()
                    }
                    // The same argument array is reused so the delete hits exactly the rows just
                    // counted; the number of deleted rows is the branch result.
                    val deleted = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    return deleted
                } finally {
                    database.endTransaction()
                }
            }
            9 -> {
                val store = (e as com.google.android.datatransport.runtime.scheduling.jobscheduling.k).i as com.google.android.datatransport.runtime.scheduling.persistence.h
                val database = store.a()
                database.beginTransaction()
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    // Clearing the dropped-event table and stamping the upload time run in one
                    // transaction, so both commit together or neither does.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.e.d()).execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
            else -> {
                // Covers every d other than 7, 8 and 9 for this method.
                val initializer = e as com.google.android.datatransport.runtime.scheduling.jobscheduling.l
                @Suppress("UNCHECKED_CAST")
                val contexts = (initializer.b as com.google.android.datatransport.runtime.scheduling.persistence.h)
                    .c(TaggedCallback(12)) as Iterable<com.google.android.datatransport.runtime.i>
                // Each context returned by the store query is passed on with the fixed arguments 1
                // and false.
                for (context in contexts) {
                    initializer.c.a(context, 1, false)
                }
                return null
            }
        }
    }

    /**
     * Failure listener: the exception itself is not logged or inspected; only a fixed message is
     * written and onError receives 2.
     */
    override fun d(exception: Exception) {
        val service = e as com.zalvevio.geolocator.LastKnownPositionRequest
        Log.e("Geolocator", "Error trying to get last the last known GPS location")
        service.onError(2)
    }

    /**
     * Returns e whatever argument is passed.
     */
    override fun e(name: com.google.crypto.tink.internal.n): Any? = e

    // Отправка сжатого JSON-запроса и разбор ответа сервера.
    @Throws(IOException::class)
    fun f(request: com.google.android.gms.auth.api.signin.internal.k): E {
        // The backend supplies the read timeout and the encoder; the request supplies the URL, the
        // optional API key and the batch to send.
        val backend = e as com.google.android.datatransport.cct.b
        val url = request.e_2 as URL
        val requestTag = com.google.android.gms.internal.auth.h.r("CctTransportBackend")
        if (Log.isLoggable(requestTag, 4)) {
            Log.i(requestTag, String.format("Making request to: %s", url))
        }
        val connection = url.openConnection() as HttpURLConnection
        // Redirects are turned off so that 301, 302 and 307 reach the code below and are returned
        // with their Location.
        connection.setConnectTimeout(30000)
        connection.setReadTimeout(backend.g_2)
        connection.setDoOutput(true)
        connection.setInstanceFollowRedirects(false)
        connection.setRequestMethod("POST")
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        // The key header is added only when the request carries a non-null key.
        val apiKey = request.g_2 as String?
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // The nested use blocks close the GZIP stream before the connection stream, so the
            // gzip trailer is written before the body ends.
            connection.getOutputStream().use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    val dataEncoder = backend.a_2
                    val batch = request.f as com.google.android.datatransport.cct.internal.i
                    val writer = BufferedWriter(OutputStreamWriter(stream))
                    val config = dataEncoder.e as com.google.firebase.encoders.json.d
                    val encoder = com.google.firebase.encoders.json.e(writer, config.a, config.b, config.c, config.d)
                    encoder.f(batch)
                    encoder.h()
                    encoder.b.flush()
                }
            }
        } catch (ex: ConnectException) {
            com.google.android.gms.internal.auth.h.o("CctTransportBackend", "Couldn't open connection, returning with 500", ex)
            return E(500, null, 0L)
        } catch (ex: UnknownHostException) {
            com.google.android.gms.internal.auth.h.o("CctTransportBackend", "Couldn't open connection, returning with 500", ex)
            return E(500, null, 0L)
        } catch (ex: com.google.firebase.encoders.b) {
            com.google.android.gms.internal.auth.h.o("CctTransportBackend", "Couldn't encode request, returning with 400", ex)
            return E(400, null, 0L)
        } catch (ex: IOException) {
            com.google.android.gms.internal.auth.h.o("CctTransportBackend", "Couldn't encode request, returning with 400", ex)
            return E(400, null, 0L)
        }
        // Reading the status code completes the request; any code other than 200 and the three
        // redirects is returned without reading the body.
        val responseCode = connection.getResponseCode()
        val statusTag = com.google.android.gms.internal.auth.h.r("CctTransportBackend")
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        com.google.android.gms.internal.auth.h.n("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        com.google.android.gms.internal.auth.h.n("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return E(responseCode, null, 0L)
            }
            connection.getInputStream().use { inputStream ->
                val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                stream.use { body ->
                    val nextRequestMillis = com.google.android.datatransport.cct.internal.m.a(BufferedReader(InputStreamReader(body))).a
                    return E(responseCode, null, nextRequestMillis)
                }
            }
        }
        val location = connection.getHeaderField("Location")
        return E(responseCode, URL(location), 0L)
    }

    // Вставка содержимого из IME: при необходимости запрашивает разрешение и передаёт данные во view.
    fun g(inputContentInfo: G, flags: Int, opts: Bundle?): Boolean {
        // The permission request runs only on API 25 and above when bit 1 of flags is set; if it
        // throws, nothing is inserted and false is returned.
        val view = e as androidx.appcompat.widget.w
        var extras = opts
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                (inputContentInfo.e as androidx.core.view.inputmethod.h).e()
            } catch (ex: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", ex)
                return false
            }
            val contentInfo = (inputContentInfo.e as androidx.core.view.inputmethod.h).c() as Parcelable?
            extras = if (extras == null) {
                Bundle()
            } else {
                Bundle(extras)
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo)
        }
        val info = inputContentInfo.e as androidx.core.view.inputmethod.h
        val clip = ClipData(info.getDescription(), ClipData.Item(info.d()))
        val builder: androidx.core.view.c
        // API 31 and above uses one builder type, older versions a compat builder whose fields are
        // set directly; both end with the same clip, 2, link and extras.
        if (sdkInt >= 31) {
            builder = androidx.appcompat.view.menu.g(clip, 2)
        } else {
            val compatBuilder = androidx.core.view.d()
            builder = compatBuilder
            compatBuilder.e = clip
            compatBuilder.f = 2
        }
        builder.v(info.g())
        builder.setExtras(extras)
        // True only when O.h returns null for the built payload.
        return O.h(view, builder.build()) == null
    }

    /**
     * d 26 disposes a subscription; any other d cancels a callback observer.
     */
    fun h() {
        when (d) {
            26 -> (e as ru.rustore.sdk.reactive.observable.Subscription).dispose()
            else -> (e as ru.rustore.sdk.reactive.observable.CallbackObserver).cancel()
        }
    }

    /**
     * Passes the handled flag through unchanged.
     */
    override fun onFrameworkResponse(handled: Boolean) {
        (e as KeyboardManager.Responder.OnKeyEventHandledCallback).onKeyEventHandled(handled)
    }

    /**
     * Scope callback: d 18 to 21 hand e and the scope to per-type static helpers; any other d
     * treats e as a PropagationContext.
     */
    override fun run(scope: IScope) {
        when (d) {
            18 -> SentryGestureListener.c(e as SentryGestureListener, scope)
            19 -> BufferCaptureStrategy.c(e as BufferCaptureStrategy, scope)
            20 -> SessionCaptureStrategy.d(e as SessionCaptureStrategy, scope)
            21 -> SentryFlutterReplayRecorder.a(e as kotlin.jvm.internal.Ref.ObjectRef<*>, scope)
            else -> TracingUtils.c(scope, e as PropagationContext)
        }
    }

    /**
     * d 22 routes the hint to the ILogger helper; any other d treats e as a nullable consumer.
     */
    override fun accept(hint: Any?, hintClass: Class<*>?) {
        when (d) {
            22 -> HintUtils.a(e as ILogger, hint, hintClass)
            else -> HintUtils.b(e as HintUtils.SentryNullableConsumer<Any?>, hint, hintClass)
        }
    }

    /**
     * The argument order is reversed here: e is the scope and the incoming context is the value
     * applied to it.
     */
    override fun accept(context: PropagationContext) {
        TracingUtils.b(e as IScope, context)
    }
}
