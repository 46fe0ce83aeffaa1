// Stand-in for AndroidX Window's Version under a shortened name (androidx.window:window-core): only the members this project calls.
package androidx.window.core

/** Version [d].[e].[f] (major, minor, patch). */
class h(@JvmField val d: Int, @JvmField val e: Int, @JvmField val f: Int)
