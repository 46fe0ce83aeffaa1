// Stand-in for AppCompat's EditText under a shortened name (androidx.appcompat:appcompat): only the members this project calls.
package androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

open class w @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : EditText(context, attrs)
