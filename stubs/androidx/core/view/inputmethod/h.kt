// Stand-in for AndroidX Core's InputContentInfoCompat under a shortened name (androidx.core:core): only the members this project calls.
package androidx.core.view.inputmethod

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

/** Content an IME commits: its uri, description, link and read permission. */
class h(private val info: InputContentInfo) {
    /** requestPermission. */
    fun e() = info.requestPermission()

    /** The platform object (unwrap). */
    fun c(): Any? = info

    fun getDescription(): ClipDescription = info.description

    /** The content uri. */
    fun d(): Uri = info.contentUri

    /** The link uri, if any. */
    fun g(): Uri? = info.linkUri
}
