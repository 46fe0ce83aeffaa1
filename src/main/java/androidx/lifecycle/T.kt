/*
 * Merges the bundle consumed from the registry with previously restored data, and writes it back
 * together with each entry's non-empty saved state taken from the lazily created U.
 */
package androidx.lifecycle

import android.os.Bundle

/**
 * Provider that saves the states of the owner's saved state handles
 * and restores the saved data from the registry.
 */
class T(
    savedStateRegistry: androidx.savedstate.e,
    owner: e0
) : androidx.savedstate.d {
    @JvmField
    var b: Boolean = false

    @JvmField
    var c: Bundle? = null

    @JvmField
    val a: androidx.savedstate.e = savedStateRegistry

    @JvmField
    val d: Lazy<Any?> = lazy(S(0, owner))

    override fun a(): Bundle {
        return Bundle().apply {
            c?.let { putAll(it) }
            for (entry in (d.value as U).d.entries) {
                val key = entry.key as String
                val savedState = (entry.value as N).e.a()
                if (savedState != Bundle.EMPTY) {
                    putBundle(key, savedState)
                }
            }
            // Clearing b lets the next call to b() consume the registry again.
            b = false
        }
    }

    fun b() {
        // Runs only once until a() clears b. c keeps earlier data, and restored values replace it
        // on duplicate keys.
        if (!b) {
            val restoredState = a
                .a("androidx.lifecycle.internal.SavedStateHandlesProvider")
            c = Bundle().apply {
                c?.let { putAll(it) }
                restoredState?.let { putAll(it) }
            }
            b = true
            d.value as U
        }
    }
}
