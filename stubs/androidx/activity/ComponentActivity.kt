// Stand-in for AndroidX Activity (androidx.activity:activity, shortened names q, A, f): only the members this project calls.
package androidx.activity

import androidx.lifecycle.Lifecycle

/** ComponentActivity role: owns the lifecycle observers are added to. */
open class q {
    val lifecycle: Lifecycle = Lifecycle()
}

/** OnBackPressedDispatcher role (type only). */
open class A

/** Lifecycle observer tying dispatcher [e] to owner [g]; [d] picks the role. */
class f(@JvmField val d: Int, @JvmField val e: A, @JvmField val g: q)
