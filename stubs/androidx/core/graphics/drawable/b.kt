// Stand-in for AndroidX Core's rounded bitmap drawable under a shortened name (androidx.core:core): only the members this project calls.
package androidx.core.graphics.drawable

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

open class b(res: Resources?, bitmap: Bitmap?) : BitmapDrawable(res, bitmap)
