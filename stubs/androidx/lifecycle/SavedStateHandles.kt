// Stand-in for AndroidX Lifecycle saved-state handles (androidx.lifecycle:lifecycle-viewmodel-savedstate, shortened names): only the members this project calls.
package androidx.lifecycle

import android.os.Bundle

/** Owner of a view model store whose handles are saved (SavedStateRegistryOwner role). */
interface e0 : ViewModelStoreOwner

/** A saved state handle; [e] gives the state it saves (Bundle.EMPTY when there is none). */
class N(private val state: Bundle = Bundle()) {
    @JvmField
    val e: androidx.savedstate.d = androidx.savedstate.d { if (state.isEmpty) Bundle.EMPTY else Bundle(state) }
}

/** The view model that keeps an owner's handles by key. */
class U : ViewModel() {
    @JvmField
    val d: MutableMap<String, N> = LinkedHashMap()
}

object Q {
    /** The handles view model of [owner], kept in the owner's store. */
    @JvmStatic
    fun e(owner: e0): U = ViewModelProvider(owner, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = U() as T
    }).get("androidx.lifecycle.internal.SavedStateHandlesVM", U::class.java)
}
