// Stand-in for the share plugin's share helper under a shortened AndroidX Lifecycle name: only the members this project calls.
package androidx.lifecycle

import android.app.Activity
import android.content.Context

/** Holds the application [e] context and the attached activity [f_2], if any. */
class Y(@JvmField val e: Context) {
    @JvmField
    var f_2: Activity? = null
}
