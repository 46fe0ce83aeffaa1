// Stand-in for AndroidX Window's WindowBackend under a shortened name (androidx.window:window): only the members this project calls.
package androidx.window.layout.adapter

import android.app.Activity
import androidx.window.layout.i
import java.util.concurrent.Executor

/** Keeps the layout listeners per activity; this stand-in has no device layout source to report. */
class a {
    private val listeners = LinkedHashMap<i, Pair<Activity, Executor>>()

    /** registerLayoutChangeCallback. */
    fun a(activity: Activity, executor: Executor, callback: i) {
        synchronized(listeners) { listeners[callback] = activity to executor }
    }

    /** unregisterLayoutChangeCallback. */
    fun b(callback: i) {
        synchronized(listeners) { listeners.remove(callback) }
    }
}
