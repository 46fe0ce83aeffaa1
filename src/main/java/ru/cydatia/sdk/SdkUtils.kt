/*
 * Helpers shared by the SDK: session ids, integer parsing of config values, error logging that
 * also reports the error once the SDK is started, and JSON POSTs to the collector. sendData wraps
 * post with retries. post applies the connection and read timeouts from Config, writes the body as
 * UTF-8 and returns the reply text. It turns open and IO failures and non-2xx statuses into
 * ServerError. Config values are read again on each call, so a change applies to the next request.
 */
package ru.cydatia.sdk

import android.util.Log
import ru.cydatia.sdk.exc.ServerError
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

object SdkUtils {
    private const val TAG = "Cybertonica"

    @JvmStatic
    fun generateSessionId(): String = UUID.randomUUID().toString()

    @JvmStatic
    fun parseInt(value: String): Int = value.trim().toInt()

    /** Logs the error and, once the SDK is started, reports it to the collector as a log event. */
    @JvmStatic
    fun logError(message: String, exc: Throwable) {
        Log.e(TAG, message, exc)
        if (SdkCore.instance.started) {
            // The log event runs on the calling thread rather than being posted to the worker.
            LogEventRunnable(message, exc, 0).run()
        }
    }

    /** Collector base + suffix. The system property cydatia.collector.url, when set, replaces the base. */
    @JvmStatic
    fun buildUrl(suffix: String): URL {
        val base = System.getProperty("cydatia.collector.url", Config.getConfigValue(ConfigurationKey.SERVER_BASE_URL))
        // Trailing slashes are dropped before the suffix is appended, so a base ending in "/" and
        // a suffix "/x" join with a single slash. A suffix without a leading slash is appended
        // directly.
        return URL(base.trimEnd('/') + suffix)
    }

    /**
     * POSTs a JSON body and returns the reply body. With retry, retriable failures are tried again up to
     * MAX_RETRIES_COUNT times, waiting one more second each time (at most MAX_REQUEST_DELAY).
     */
    @JvmStatic
    @Throws(ServerError::class)
    fun sendData(url: URL, body: String, retry: Boolean): String {
        // maxOf keeps at least one attempt even when MAX_RETRIES_COUNT is zero or negative.
        // Without retry there is exactly one attempt.
        val attempts = if (retry) maxOf(1, parseInt(Config.getConfigValue(ConfigurationKey.MAX_RETRIES_COUNT))) else 1
        val maxDelay = parseInt(Config.getConfigValue(ConfigurationKey.MAX_REQUEST_DELAY))
        var attempt = 1
        while (true) {
            try {
                return post(url, body)
            } catch (e: ServerError) {
                // A non-retriable error, or a failure on the last allowed attempt, is rethrown at
                // once without sleeping.
                if (!e.isRetriable || attempt >= attempts) throw e
                // The wait grows by one second per attempt and is capped at maxDelay. With
                // maxDelay 3 and five attempts, the waits are 1 s, 2 s, 3 s and 3 s. This blocks
                // the calling thread.
                Thread.sleep(minOf(attempt, maxDelay) * 1000L)
                attempt++
            }
        }
    }

    private fun post(url: URL, body: String): String {
        if (Config.getConfigValue(ConfigurationKey.LOG_SENT_DATA) == "enabled") {
            Log.d(TAG, "POST $url $body")
        }
        val connection = try {
            url.openConnection() as HttpURLConnection
        } catch (e: IOException) {
            throw ServerError("Cannot open $url", e)
        }
        try {
            // Config values are in seconds and HttpURLConnection takes milliseconds, hence the
            // multiplication by 1000.
            connection.connectTimeout = parseInt(Config.getConfigValue(ConfigurationKey.SERVER_CONNECTION_TIMEOUT)) * 1000
            connection.readTimeout = parseInt(Config.getConfigValue(ConfigurationKey.SERVER_READ_TIMEOUT)) * 1000
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            connection.setRequestProperty("User-Agent", "Cybertonica/4.11.5-ts android")
            connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            val code = connection.responseCode
            // Every status outside 2xx, 3xx included, becomes a ServerError carrying the code.
            if (code !in 200..299) {
                throw ServerError("HTTP $code from $url", code)
            }
            return connection.inputStream.bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            throw ServerError("Cannot send to $url", e)
        } finally {
            // Runs on success and on every failure path, after the reply has been read into a
            // String.
            connection.disconnect()
        }
    }
}
