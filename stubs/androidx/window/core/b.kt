// Stand-in for AndroidX Window's Bounds under a shortened name (androidx.window:window-core): only the members this project calls.
package androidx.window.core

/** A window rectangle; equal when all four edges are. */
data class b(val left: Int, val top: Int, val right: Int, val bottom: Int)
