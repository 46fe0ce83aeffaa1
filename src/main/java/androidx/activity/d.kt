/*
 * Runs one of many deferred tasks from a single Runnable type. The constructor stores an integer
 * kind plus an untyped target and payload, and run() casts both to the types that kind expects
 * before calling into Firebase, Sentry, Flutter plugin, job scheduler or font code. A cast throws
 * ClassCastException if the pair does not match the kind, so whoever builds a d must pair each
 * kind with the right argument types. Kinds 3 and 4 go to two private helpers that hand a
 * component delegate to a provider or a deferred set. Any other unmatched kind takes the
 * crash-report path, which packs queued logs, tags, app and device details, the stack trace and
 * pending drop records into a multipart POST, and on an IOException logs the failure and returns
 * the drop records to their store.
 */
package androidx.activity

import android.app.ActivityManager
import android.app.job.JobParameters
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Process
import android.os.StrictMode
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry
import io.sentry.Breadcrumb
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.SpanContext
import io.sentry.android.core.anr.AnrProfileManager
import io.sentry.android.core.anr.AnrProfilingIntegration
import io.sentry.android.core.internal.util.SentryFrameMetricsCollector
import io.sentry.android.ndk.NdkScopeObserver
import io.sentry.android.replay.ScreenshotRecorderConfig
import io.sentry.android.replay.capture.BufferCaptureStrategy
import io.sentry.android.replay.util.ReplayExecutorService
import io.sentry.cache.PersistingScopeObserver
import io.sentry.flutter.SentryFlutterReplayRecorder
import io.sentry.protocol.Contexts
import io.sentry.protocol.Request
import io.sentry.protocol.SentryId
import io.sentry.protocol.User
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.IdentityHashMap
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

/**
 * Runnable that performs one of several deferred tasks, selected by [kind].
 */
class d(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : Runnable {
    /**
     * run keeps no state of its own between calls. Every change it makes lands in the target, the
     * payload or the objects reached through them, so the same d can be run again.
     */
    override fun run() {
        when (kind) {
            // Kind 0 builds f(0, payload, target) from the two fields and passes it to a on the
            // target's lifecycle.
            0 -> (target as q).lifecycle.a(f(0, payload as A, target))
            1 -> (target as androidx.core.content.res.b).f(payload as Typeface)
            // Kind 2 ends the job through JobService.jobFinished, and the false argument asks the
            // scheduler not to reschedule it.
            2 -> (target as JobInfoSchedulerService).jobFinished(payload as JobParameters, false)
            3 -> provideComponent()
            // Kinds 3 and 4 are handled by the private helpers at the end of this class, which
            // share the same delegate cast.
            4 -> addDeferredDependency()
            5 -> {
                val threadFactory = target as com.google.firebase.concurrent.a
                val runnable = payload as Runnable
                // Kind 5 runs the payload on the current thread after setting that thread's
                // priority to the factory's c. When d is null the StrictMode policy is left as the
                // thread already had it, so the runnable inherits whatever earlier work set.
                Process.setThreadPriority(threadFactory.c)
                val threadPolicy = threadFactory.d
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                runnable.run()
            }
            6 -> {
                val callable = target as Callable<*>
                val completer = payload as com.google.android.play.core.assetpacks.y
                try {
                    // Kind 6 runs the callable on this thread and then completes the future held
                    // in the completer's e_2 field with the result.
                    val result = callable.call()
                    val future = completer.e_2 as com.google.firebase.concurrent.h
                    // The call e(future, null, value) gets null as its expected value and either
                    // the result or, when the result is null, the constant j. d(future) runs only
                    // when that call returns true.
                    if (androidx.concurrent.futures.h.i.e(future, null, result ?: androidx.concurrent.futures.h.j)) {
                        androidx.concurrent.futures.h.d(future)
                    }
                } catch (e: Exception) {
                    // Only Exception is caught, and it goes to the completer's k. An Error thrown
                    // by call() propagates out of run() and leaves the future untouched.
                    completer.k(e)
                }
            }
            7 -> (target as com.google.firebase.messaging.k).a(payload as Intent)
            8 -> {
                val source = target as com.google.firebase.messaging.q
                val taskSource = payload as com.google.android.gms.tasks.j
                try {
                    // Kind 8 completes the task source through b with the value from a(), or
                    // through a with any Exception that a() throws.
                    val result = source.a()
                    taskSource.b(result)
                } catch (e: Exception) {
                    taskSource.a(e)
                }
            }
            9 -> {
                val pendingCall = target as com.it_nomads.fluttersecurestorage.b
                // Kind 9 passes the payload unchanged, null included, to success on the result
                // object stored in the pending call's b field.
                val result = payload
                (pendingCall.b as io.flutter.plugin.common.r).success(result)
            }
            10 -> {
                val name = target as String
                // Unlike most kinds, kind 10 carries a String name as its target and the task
                // source as its payload.
                FlutterFirebaseCorePlugin.m(payload as com.google.android.gms.tasks.j, name)
            }
            11 -> FlutterFirebasePluginRegistry.b(target as com.google.firebase.g, payload as com.google.android.gms.tasks.j)
            // From kind 11 on, each branch forwards target and payload as the two arguments of one
            // static method. The cast types alone decide which overload is reached.
            12 -> AnrProfilingIntegration.b(target as AnrProfilingIntegration, payload as AnrProfileManager)
            13 -> SentryFrameMetricsCollector.a(target as SentryFrameMetricsCollector, payload as ILogger)
            14 -> NdkScopeObserver.e(target as NdkScopeObserver, payload as SpanContext)
            15 -> NdkScopeObserver.d(target as NdkScopeObserver, payload as Breadcrumb)
            16 -> NdkScopeObserver.a(target as NdkScopeObserver, payload as User)
            // Kinds 17 and 18 reverse the usual order: the target is the File or the Runnable, and
            // the owning object travels as the payload.
            17 -> BufferCaptureStrategy.b(target as File, payload as BufferCaptureStrategy)
            18 -> ReplayExecutorService.a(target as Runnable, payload as ReplayExecutorService)
            // Kinds 19 to 27 each pass the observer and one value of a different type to a
            // separate static method of PersistingScopeObserver.
            19 -> PersistingScopeObserver.f(target as PersistingScopeObserver, payload as SentryId)
            20 -> PersistingScopeObserver.m(target as PersistingScopeObserver, payload as Contexts)
            21 -> PersistingScopeObserver.h(target as PersistingScopeObserver, payload as String)
            22 -> PersistingScopeObserver.c(target as PersistingScopeObserver, payload as User)
            23 -> PersistingScopeObserver.k(target as PersistingScopeObserver, payload as SentryLevel)
            24 -> PersistingScopeObserver.l(target as PersistingScopeObserver, payload as Runnable)
            25 -> PersistingScopeObserver.i(target as PersistingScopeObserver, payload as Request)
            26 -> PersistingScopeObserver.d(target as PersistingScopeObserver, payload as Collection<*>)
            27 -> PersistingScopeObserver.n(target as PersistingScopeObserver, payload as Breadcrumb)
            28 -> SentryFlutterReplayRecorder.e(target as SentryFlutterReplayRecorder, payload as ScreenshotRecorderConfig)
            else -> {
                // Every kind not matched above, negative ones included, lands here. The target
                // must then be a CrashReporter and the payload the Throwable to report.
                val report = target as ru.ok.tracer.lite.crash.report.CrashReporter
                val error = payload as Throwable
                val tracer = report.tracer
                // Once tracer.a() has returned null, disabled is latched to true. Every later report
                // then skips straight to the "disabled" log without checking again.
                if (!tracer.disabled) {
                    if (tracer.a() != null) {
                        // While the CRASH_REPORT feature is limited, the report is dropped without
                        // uploading and without setting report.disabled.
                        if (report.featureLimit.c()) {
                            Log.e("Tracer", "Feature CRASH_REPORT limited")
                            return
                        }
                        val uploader = report.uploader
                        val logQueue = report.logQueue
                        // The queued lines are copied while the list's monitor is held, and
                        // everything after this point works on that snapshot.
                        val logs = synchronized(logQueue.lines) {
                            logQueue.lines.toList()
                        }
                        val tagStore = report.tracer.tagStore
                        val tagList = _COROUTINE.a.h()
                        // Each map entry becomes a "key=value" string, so an entry env mapped to
                        // prod yields "env=prod". The casts require every key and value to be a
                        // String.
                        synchronized(tagStore.e as ConcurrentHashMap<*, *>) {
                            for (entry in (tagStore.e as ConcurrentHashMap<*, *>).entries) {
                                tagList.add((entry.key as String) + "=" + (entry.value as String))
                            }
                        }
                        val tags = _COROUTINE.a.c(tagList)
                        // The token is taken from config. If config has none, the fixed string
                        // "appTokenStud" is used, but only when owner.a() is non-null. With
                        // neither, the report stops after logging and nothing is uploaded.
                        val libToken: String = try {
                            val owner = uploader.tracer as ru.ok.tracer.lite.TracerState
                            var token = owner.config.libToken.value as String?
                            if (token == null) {
                                token = if (owner.a() != null) "appTokenStud" else null
                            }
                            if (token == null) {
                                throw IllegalStateException("No lib token")
                            }
                            token
                        } catch (e: Exception) {
                            Log.e("Tracer", "No lib token")
                            return
                        }
                        val tokenContext = (uploader.tracer as ru.ok.tracer.lite.TracerState).context
                        // The host app token is read from the full Tracer SDK when present, else from resources.
                        val hostAppToken: String? = try {
                            // Reflection reads the static INSTANCE field and calls getAppToken on
                            // it. Any exception, such as ClassNotFoundException, switches to the
                            // resource fallback, but a null returned by getAppToken stays null and
                            // does not.
                            val tracerClass = Class.forName("ru.ok.tracer.Tracer")
                            val instanceField = tracerClass.getField("INSTANCE")
                            tracerClass.getMethod("getAppToken").invoke(instanceField.get(null)) as String?
                        } catch (e: Exception) {
                            val packageName = tokenContext.packageName
                            com.google.android.play.core.splitinstall.t.k(packageName)
                            val token = _COROUTINE.a.z(tokenContext, "tracer_app_token")
                            // A missing "tracer_app_token" resource, or one equal to the fixed
                            // constant compared here, leaves hostAppToken null, and then no
                            // crashHostAppToken query parameter is added.
                            if (token == null || token == "0000000000000000000000000000000000000000000") null else token
                        }
                        val owner = uploader.tracer as ru.ok.tracer.lite.TracerState
                        val appContext = owner.context
                        val libraryInfo = owner.libraryInfo.value
                        val date = Date()
                        // An empty tag list becomes null. JSONObject.put with a null value removes
                        // the key, so the bean then has no tags field at all.
                        val uploadTags = if (tags.isEmpty()) null else tags
                        val packageManager = appContext.packageManager
                        val packageName = appContext.packageName
                        val sdkInt = Build.VERSION.SDK_INT
                        // API 33 and later require the PackageInfoFlags overload. Older levels use
                        // the int form, and both pass no extra flags.
                        val packageInfo: PackageInfo = if (sdkInt >= 33) {
                            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
                        } else {
                            packageManager.getPackageInfo(packageName, 0)
                        }
                        val mappingPackageName = appContext.packageName
                        com.google.android.play.core.splitinstall.t.k(mappingPackageName)
                        var buildUuid = _COROUTINE.a.z(appContext, "tracer_mapping_uuid")
                        // A missing mapping uuid, or one equal to the fixed constant, becomes
                        // null, so the put at buildUuid leaves that key out of the bean.
                        if (buildUuid == null || buildUuid == "00000000-0000-0000-0000-000000000000") {
                            buildUuid = null
                        }
                        val uploadBean = JSONObject()
                        uploadBean.put("packageName", packageInfo.packageName)
                        uploadBean.put("versionName", packageInfo.versionName)
                        // longVersionCode exists only from API 28. Below that the int versionCode
                        // is widened, so 42 becomes 42L.
                        val versionCode: Long = if (sdkInt >= 28) {
                            packageInfo.longVersionCode
                        } else {
                            packageInfo.versionCode.toLong()
                        }
                        uploadBean.put("versionCode", versionCode)
                        uploadBean.put("buildUuid", buildUuid)
                        uploadBean.put("sessionUuid", ru.ok.tracer.base.sessionuuuid.SessionUuid.VALUE)
                        val model = Build.MODEL
                        uploadBean.put("device", model)
                        // The cached id is read first without the lock. Only when it is null is
                        // the lock taken, the value checked again and load() called, so a report
                        // that waited on the lock picks up the id stored by the one before it.
                        var deviceId = ru.ok.tracer.base.deviceid.DeviceId.value
                        if (deviceId == null) {
                            synchronized(ru.ok.tracer.base.deviceid.DeviceId.LOCK) {
                                deviceId = ru.ok.tracer.base.deviceid.DeviceId.value
                                if (deviceId == null) {
                                    deviceId = ru.ok.tracer.base.deviceid.DeviceId.load(appContext.applicationContext)
                                    ru.ok.tracer.base.deviceid.DeviceId.value = deviceId
                                }
                            }
                        }
                        uploadBean.put("deviceId", deviceId)
                        val manufacturer = Build.MANUFACTURER
                        uploadBean.put("vendor", manufacturer)
                        uploadBean.put("osVersion", sdkInt.toString())
                        val processInfo = ActivityManager.RunningAppProcessInfo()
                        ActivityManager.getMyMemoryState(processInfo)
                        val importance = processInfo.importance
                        // ActivityManager importance 100 means foreground and 200 means visible.
                        // Any other value, such as 300 for a service process, is reported as
                        // inBackground true.
                        uploadBean.put("inBackground", !(importance == 100 || importance == 200))
                        val androidId = Settings.Secure.getString(appContext.contentResolver, "android_id")
                        val product = Build.PRODUCT
                        // A product of "sdk" or "google_sdk", or a null Android ID, counts as an
                        // emulator.
                        val isEmulator = "sdk" == product || "google_sdk" == product || androidId == null
                        val buildTags = Build.TAGS
                        // isRooted is true when Superuser.apk exists, or when a non-emulator has
                        // build tags containing "test-keys". Otherwise only a non-emulator with
                        // /system/xbin/su counts, so an emulator that has that su file but no
                        // Superuser.apk reports false.
                        val isRooted = if ((isEmulator || buildTags == null || !buildTags.contains("test-keys")) &&
                            !File("/system/app/Superuser.apk").exists()
                        ) {
                            val suFile = File("/system/xbin/su")
                            !isEmulator && suFile.exists()
                        } else {
                            true
                        }
                        uploadBean.put("isRooted", isRooted)
                        val properties = JSONObject()
                        // The pattern writes the time with a numeric zone offset from the default
                        // time zone, and Locale.US keeps the digits ASCII on every device locale.
                        val formattedDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(date)
                        properties.put("date", formattedDate)
                        properties.put("board", Build.BOARD)
                        properties.put("brand", Build.BRAND)
                        // The supported ABIs are joined with a comma and a space, so arm64-v8a and
                        // armeabi-v7a give "arm64-v8a, armeabi-v7a".
                        properties.put("cpuABI", TextUtils.join(", ", Build.SUPPORTED_ABIS))
                        properties.put("device", Build.DEVICE)
                        properties.put("manufacturer", manufacturer)
                        properties.put("model", model)
                        properties.put("cpuCount", Runtime.getRuntime().availableProcessors().toString())
                        properties.put("osVersionSdkInt", sdkInt.toString())
                        properties.put("osVersionRelease", Build.VERSION.RELEASE)
                        uploadBean.put("properties", properties)
                        val tagArray: JSONArray?
                        if (uploadTags != null) {
                            tagArray = JSONArray()
                            val iterator = uploadTags.listIterator(0)
                            while (iterator.hasNext()) {
                                tagArray.put(iterator.next() as String)
                            }
                        } else {
                            tagArray = null
                        }
                        uploadBean.put("tags", tagArray)
                        val libraryJson = JSONObject()
                        libraryJson.put("packageName", libraryInfo.packageName)
                        libraryJson.put("versionName", libraryInfo.versionName)
                        libraryJson.put("buildUuid", libraryInfo.buildUuid)
                        libraryJson.put("environment", libraryInfo.environment)
                        uploadBean.put("libraryInfo", libraryJson)
                        val uploadJson = uploadBean.toString()
                        val traceBuilder = StringBuilder()
                        val stackTrace = error.stackTrace
                        // x.c writes text into traceBuilder from the throwable, its stack trace
                        // and a fresh IdentityHashMap. h.C turns that text into the content of the
                        // stack.gzip part.
                        com.google.android.play.core.splitinstall.x.c(error, traceBuilder, 0, "", stackTrace, 0, IdentityHashMap())
                        val stackTraceText = traceBuilder.toString()
                        val stackTraceGzip = com.google.android.gms.internal.auth.h.C(stackTraceText)
                        val logText: String?
                        if (logs.isEmpty()) {
                            logText = null
                        } else {
                            val logBuilder = StringBuilder()
                            val iterator = logs.iterator()
                            // One line per queued log entry.
                            while (iterator.hasNext()) {
                                logBuilder.append(iterator.next()).append('\n')
                            }
                            logText = logBuilder.toString()
                        }
                        val logsGzip = if (logText != null) com.google.android.gms.internal.auth.h.C(logText) else null
                        val dropStore = (uploader.tracer as ru.ok.tracer.lite.TracerState).storage.dropStore.value as ru.ok.tracer.base.drop.DropStore
                        val state = dropStore.state
                        // Takes the pending drop records and marks them as being sent.
                        val drops: List<ru.ok.tracer.base.drop.DropRecord> = if (state is ru.ok.tracer.base.drop.DropList && state.items.isEmpty()) {
                            emptyList()
                        } else if (state is ru.ok.tracer.base.drop.SendingDropList) {
                            emptyList()
                        } else {
                            // The checks above read the state without the lock. Here the state is
                            // read again under the lock, because another report may have moved it
                            // in between.
                            synchronized(dropStore.lock) {
                                val current = dropStore.state
                                val pending: List<ru.ok.tracer.base.drop.DropRecord> = if (current is ru.ok.tracer.base.drop.EmptyDrop) {
                                    // From EmptyDrop, the records are loaded with readPending().
                                    dropStore.readPending()
                                } else if (current is ru.ok.tracer.base.drop.DropList) {
                                    current.items
                                } else if (current is ru.ok.tracer.base.drop.SendingDropList) {
                                    return@synchronized emptyList()
                                } else {
                                    // Any state other than DropList, EmptyDrop or SendingDropList is rejected with an
                                    // exception.
                                    throw androidx.fragment.app.G()
                                }
                                // Non-empty drops move the file from pendingFile to sendingFile and switch the
                                // state to SendingDropList. While in SendingDropList, later reports send no drops until putBack()
                                // restores them.
                                if (!pending.isEmpty()) {
                                    dropStore.pendingFile.renameTo(dropStore.sendingFile)
                                    dropStore.state = ru.ok.tracer.base.drop.SendingDropList(pending)
                                } else {
                                    // An empty result still sets an empty DropList, so the next
                                    // report takes the first fast path and never takes the lock.
                                    dropStore.state = ru.ok.tracer.base.drop.DropList(emptyList())
                                }
                                pending
                            }
                        }
                        val dropCollection = if (!drops.isEmpty()) drops else null
                        val dropsJson: String?
                        if (dropCollection != null) {
                            // Each record becomes an object with event, reason and count, and the
                            // array is sent as the drops.json part.
                            val dropArray = JSONArray()
                            for (drop in dropCollection) {
                                val dropJson = JSONObject()
                                dropJson.put("event", drop.event)
                                dropJson.put("reason", drop.reason)
                                dropJson.put("count", drop.count)
                                dropArray.put(dropJson)
                            }
                            dropsJson = dropArray.toString()
                        } else {
                            dropsJson = null
                        }
                        val apiUrl = (uploader.tracer as ru.ok.tracer.lite.TracerState).config.apiUrl.value
                        // appendEncodedPath adds "api/crash/upload" to the configured base without
                        // re-encoding it. appendQueryParameter encodes the token values it adds.
                        val urlBuilder = Uri.parse(apiUrl).buildUpon()
                            .appendEncodedPath("api/crash/upload")
                            .appendQueryParameter("crashToken", libToken)
                        if (hostAppToken != null) {
                            urlBuilder.appendQueryParameter("crashHostAppToken", hostAppToken)
                        }
                        val uploadUrl = urlBuilder.toString()
                        // Parts go in this order: the three fields, stack trace, upload bean, then
                        // logs and drops only when present. The body copies them from e_2 in the
                        // same order.
                        val form = com.google.android.play.core.assetpacks.y(13)
                        form.f("type", "NON_FATAL")
                        form.f("format", "JVM_STACKTRACE")
                        form.f("severity", "NON_FATAL")
                        form.d("stackTrace", "stack.gzip", ru.ok.tracer.base.http.FormPart(stackTraceGzip, "application/octet-stream"))
                        form.d("uploadBean", null, ru.ok.tracer.base.http.TextBody.utf8("application/json; charset=utf-8", uploadJson))
                        if (logsGzip != null) {
                            form.d("logs", "logs.gzip", ru.ok.tracer.base.http.FormPart(logsGzip, "application/octet-stream"))
                        }
                        if (dropsJson != null) {
                            form.d("drops", "drops.json", ru.ok.tracer.base.http.TextBody.utf8("application/json", dropsJson))
                        }
                        // The boundary is twelve dashes followed by the random long as 16
                        // zero-padded hex digits, so nextLong() = 255 gives
                        // "------------00000000000000ff".
                        val body = ru.ok.tracer.base.http.MultipartBody(
                            String.format("------------%016x", kotlin.random.Random.nextLong()),
                            (form.e_2 as ArrayList<*>).toList(),
                        )
                        val request = ru.ok.tracer.base.http.HttpRequest()
                        request.method = "POST"
                        request.url = uploadUrl
                        request.body = body
                        // Only IOException is caught here, and it becomes failure. Any other
                        // exception from send or the handler leaves run() without putBack, so the
                        // drops stay marked as sending.
                        val failure = try {
                            val response = ((uploader.http as ru.ok.tracer.lite.upload.UploadHelper).lazyHelper.value as ru.ok.tracer.base.http.HttpClient).send(request)
                            try {
                                val code = response.statusCode
                                val message = response.message
                                val responseBody = response.body
                                val contentType = responseBody.contentType
                                val bytes = responseBody.content
                                val text = String(bytes, Charsets.UTF_8)
                                (uploader.responseHandler as com.google.android.play.core.splitinstall.i).s(contentType, text)
                                // Any status other than 200 becomes an IOException such as "HTTP
                                // 500 Internal Server Error", which the path below treats as a
                                // failed upload.
                                if (code != 200) {
                                    throw IOException("HTTP $code $message")
                                }
                                // A 200 response returns without putBack, so the drops taken above
                                // are not restored.
                                return
                            } catch (t: Throwable) {
                                // The response is handed to CloseableUtil.closeFinally together with the error before
                                // rethrowing.
                                ru.rustore.sdk.imaging.internal.CloseableUtil.closeFinally(response, t)
                                throw t
                            }
                        } catch (e: IOException) {
                            e
                        }
                        // Only an IOException from sending, or from the status check, reaches this
                        // log.
                        Log.e("ru.ok.tracer", "Tracer crash report failed", failure)
                        // Puts the drop records back so that they are sent with a later report.
                        ((uploader.tracer as ru.ok.tracer.lite.TracerState).storage.dropStore.value as ru.ok.tracer.base.drop.DropStore).putBack(drops)
                        return
                    }
                    tracer.disabled = true
                }
                Log.d("Tracer", "Tracer is disabled")
                // report.disabled is set only on the disabled path. The limited, no-token and upload
                // paths return before reaching it.
                report.disabled = true
            }
        }
    }

    /**
     * provide() is accepted only while b still holds the shared marker o.d, so a second call
     * throws IllegalStateException.
     */
    private fun provideComponent() {
        val provider = target as com.google.firebase.components.o
        val delegate = payload as com.google.firebase.inject.a
        if (provider.b !== com.google.firebase.components.o.d) {
            throw IllegalStateException("provide() can be called only once.")
        }
        // The pending handler is taken out of a, and the delegate stored in b, under the
        // provider's own lock. A later call then finds b changed and fails the check above.
        val handler = synchronized(provider) {
            val current = provider.a
            provider.a = null
            provider.b = delegate
            current
        }
        // The handler is told of the delegate outside the lock. The call fails with a
        // NullPointerException if a was already null when the delegate was provided.
        handler!!.handle(delegate)
    }

    /**
     * Until b exists, the delegate itself is queued in a. Once b is set, delegate.get() is called
     * under the lock and its value is added to b straight away.
     */
    private fun addDeferredDependency() {
        val deferredSet = target as com.google.firebase.components.n
        val delegate = payload as com.google.firebase.inject.a
        synchronized(deferredSet) {
            if (deferredSet.b == null) {
                deferredSet.a.add(delegate)
            } else {
                deferredSet.b.add(delegate.get())
            }
        }
    }
}
