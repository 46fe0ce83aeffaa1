// Stand-in for AndroidX Core's content-info builders and receive-content helper (androidx.core:core, shortened names c, d, O): only the members this project calls.
package androidx.core.view

import android.content.ClipData
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ContentInfo
import android.view.View

/** Content-info builder. */
interface c {
    fun v(linkUri: Uri?)

    fun setExtras(extras: Bundle?)

    fun build(): Any
}

/** Builder for releases before API 31; the built value is the builder itself. */
class d : c {
    @JvmField
    var e: ClipData? = null

    @JvmField
    var f: Int = 0

    var linkUri: Uri? = null
        private set
    var extras: Bundle? = null
        private set

    override fun v(linkUri: Uri?) {
        this.linkUri = linkUri
    }

    override fun setExtras(extras: Bundle?) {
        this.extras = extras
    }

    override fun build(): Any = this
}

object O {
    /** performReceiveContent: what [view] leaves unhandled (the whole payload when nothing receives it). */
    @JvmStatic
    fun h(view: View, payload: Any): Any? =
        if (Build.VERSION.SDK_INT >= 31 && payload is ContentInfo) view.performReceiveContent(payload) else payload
}
