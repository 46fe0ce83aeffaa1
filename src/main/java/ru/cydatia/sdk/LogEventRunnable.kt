/*
 * Reports errors in two steps. Mode 0 turns a message and a Throwable into a JSON event and hands
 * it to the background executor as a new instance in mode 1. That instance posts the JSON to the
 * URL through SdkUtils.sendData. Exceptions inside either try block are logged and not rethrown.
 */
package ru.cydatia.sdk

import android.util.Log
import java.io.PrintWriter
import java.io.Serializable
import java.io.StringWriter
import java.net.URL
import org.json.JSONObject

class LogEventRunnable(
    private val payload: Serializable,
    private val extra: Any,
    private val mode: Int,
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // These casts run before the try, so a payload or extra of the wrong type escapes
                // as ClassCastException; mode 0 needs a String and a Throwable.
                val message = payload as String
                val e = extra as Throwable
                try {
                    val stringWriter = StringWriter()
                    e.printStackTrace(PrintWriter(stringWriter))
                    // For example, message "init" with an IllegalStateException gives "init:
                    // java.lang.IllegalStateException" followed by its stack frames.
                    val data = message + ": " + stringWriter.toString()

                    val sessionId = Config.sessionId
                    // Session ID and team are each written under two keys. A value that is null in
                    // Config is left out, because JSONObject.put removes the key for null.
                    val json =
                        JSONObject().put("tid", sessionId)
                            .put("sessionId", sessionId)
                            .put("applicationId", Config.appId)
                            .put("t", System.currentTimeMillis())
                            .put("apiuser", Config.fingerprintId)
                            .put("team", Config.fingerprintId)
                            .put("platform", "android")
                            .put("version", "4.11.5-ts").put("data", data)

                    // The event itself is sent from the background executor in mode 1.
                    BackgroundExecutor.executor.execute(
                        LogEventRunnable(
                            SdkUtils.buildUrl(
                                Config.getConfigValue(ConfigurationKey.SERVER_LOGEVENT_SUFFIX),
                            ),
                            json,
                            1,
                        ),
                    )
                } catch (ex: Exception) {
                    Log.e("Cybertonica", "Cannot send Logevent", ex)
                }
            }

            else -> {
                // Any mode other than 0 expects a URL payload and a JSONObject extra.
                val url = payload as URL
                val json = extra as JSONObject
                try {
                    SdkUtils.sendData(url, json.toString(), false)
                } catch (ex: Exception) {
                    Log.e("Cybertonica", "Cannot send Logevent", ex)
                }
            }
        }
    }
}
