/*
 * Records a start time for each step name, and when the step ends logs the elapsed whole
 * milliseconds if debug logging is configured as enabled. begin and end pair up by name.
 */
package ru.cydatia.sdk

import android.util.Log
import java.util.concurrent.ConcurrentHashMap

/** Times named steps; each duration is logged when DEBUG_LOG is "enabled". */
object PerfTracer {
    val instance: PerfTracer get() = this

    private val started = ConcurrentHashMap<String, Long>()

    fun begin(name: String) {
        started[name] = System.nanoTime()
    }

    fun end(name: String) {
        // An end with no begin, or a second end, finds no entry and logs nothing. A repeated begin
        // restarts that step's timer.
        val begin = started.remove(name) ?: return
        // Integer division truncates, so 1,999,999 ns is logged as 1 ms.
        val millis = (System.nanoTime() - begin) / 1_000_000
        if (Config.getConfigValue(ConfigurationKey.DEBUG_LOG) == "enabled") {
            Log.d("Cybertonica", "$name took $millis ms")
        }
    }
}
