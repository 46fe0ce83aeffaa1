// Stand-in for AndroidX Window's layout-info consumer under a shortened name (androidx.window:window): only the members this project calls.
package androidx.window.layout

import kotlinx.coroutines.channels.ProducerScope

/** Sends each layout info it is given into [e]; [d] picks the role. */
class i(@JvmField val d: Int, @JvmField val e: ProducerScope<Any?>) {
    fun accept(value: Any?) {
        e.trySend(value)
    }
}
