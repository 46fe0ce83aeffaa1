// Stand-in for AndroidX Core's font callback under a shortened name (androidx.core:core): only the members this project calls.
package androidx.core.content.res

import android.graphics.Typeface

/** Told when a requested font has been retrieved. */
abstract class b {
    abstract fun f(typeface: Typeface)
}
