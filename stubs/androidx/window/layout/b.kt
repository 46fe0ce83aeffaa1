// Stand-in for AndroidX Window's WindowInfoTracker under a shortened name (androidx.window:window): only the members this project calls.
package androidx.window.layout

/** Tracks window layout through its backend [c]. */
class b(@JvmField val c: androidx.window.layout.adapter.a)
