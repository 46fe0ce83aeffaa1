/*
 * Starts the Cybertonica SDK lazily on the first session-ID request, and serializes start, session
 * reads and pause on this object's monitor.
 */
package ru.rustore.sdk.scoring.internal

import android.app.Application
import android.content.Context
import android.util.Log

import ru.cydatia.sdk.Cybertonica

class ScoringManager(
    private val context: Context,
) {

    /**
     * Set only after a start attempt completes without throwing, so a failed start is retried on
     * the next getSessionId call.
     */
    private var started = false

    fun getSessionId(channel: String): String {
        synchronized(this) {
            if (!started) startCybertonica(channel)
            // The !! turns a null session ID into a NullPointerException for the caller.
            return Cybertonica.getInstance().getSessionId()!!
        }
    }

    fun pause() =
        synchronized(this) {
            Cybertonica.getInstance().pause()
        }

    private fun startCybertonica(channel: String) {
        runCatching {
            val cb = Cybertonica.getInstance()
            cb.setEventId(channel, "")
            // The context must be an Application; any other type throws ClassCastException, which
            // runCatching logs as a start failure.
            cb.setApplicationContext(context as Application)

            cb.start(/* team = */ "YOUR_TEAM", /* proxy = */ "https://scoring.example")
            // Clears a pause left by an earlier pause call, since start itself does not touch the
            // paused flag.
            cb.resume()
            Log.w(TAG, "CB host: https://scoring.example")
        }.onFailure { e ->
            Log.e(TAG, "CB start error ${e::class}: ${e.message}")
        }.onSuccess {
            started = true
        }
    }

    private companion object {
        const val TAG: String = "ScoringManager"
    }
}
