// Stand-in for AndroidX SavedState's SavedStateRegistry (androidx.savedstate:savedstate, shortened name): only the members this project calls.
package androidx.savedstate

import android.os.Bundle

/** Hands out the restored state once per key. */
class e(private var restored: Bundle? = null) {
    /** consumeRestoredStateForKey: the bundle saved under [key], removed so a second call gives null. */
    fun a(key: String): Bundle? {
        val state = restored ?: return null
        val result = state.getBundle(key)
        state.remove(key)
        if (state.isEmpty) restored = null
        return result
    }
}
