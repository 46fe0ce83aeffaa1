// Stand-in for AndroidX Core's platform content-info builder under a shortened AppCompat name (androidx.core:core): only the members this project calls.
package androidx.appcompat.view.menu

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

/** Builds a platform ContentInfo (API 31+). */
class g(clip: ClipData, source: Int) : androidx.core.view.c {
    private val builder = ContentInfo.Builder(clip, source)

    override fun v(linkUri: Uri?) {
        builder.setLinkUri(linkUri)
    }

    override fun setExtras(extras: Bundle?) {
        builder.setExtras(extras)
    }

    override fun build(): Any = builder.build()
}
