// Stand-in for AndroidX SavedState's SavedStateProvider (androidx.savedstate:savedstate, shortened name): only the members this project calls.
package androidx.savedstate

import android.os.Bundle

/** Gives the state to save. */
fun interface d {
    fun a(): Bundle
}
