/*
 * Registers callback i with the adapter in layoutOwner.c for the activity and suspends until the
 * channel closes. It then passes the same callback to the adapter's b.
 */
package androidx.window.layout

import android.app.Activity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun ProducerScope<Any?>.k(layoutOwner: b, activity: Activity) {
    val i1 = i(0, this)
    val c1 = layoutOwner.c as androidx.window.layout.adapter.a
    val c2 = androidx.profileinstaller.c()
    c1.a(activity, c2, i1)
    val j1 = j(0, layoutOwner, i1)
    awaitClose { j1() }
}
