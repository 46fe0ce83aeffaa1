// Stand-in for AndroidX Lifecycle's Lifecycle (androidx.lifecycle:lifecycle-common): only the members this project calls.
package androidx.lifecycle

/** Keeps the observers added with [a] (addObserver); this stand-in sends them no events. */
open class Lifecycle {
    private val observers = ArrayList<Any>()

    fun a(observer: Any) {
        observers.add(observer)
    }
}
