// Stand-in for AndroidX Core's WindowInsetsCompat (androidx.core:core): only the members this project calls.
package androidx.core.view

import android.view.WindowInsets

/** Wraps platform insets; equal when the wrapped insets are equal. */
class WindowInsetsCompat(private val insets: WindowInsets?) {
    override fun equals(other: Any?): Boolean = other is WindowInsetsCompat && other.insets == insets

    override fun hashCode(): Int = insets?.hashCode() ?: 0

    override fun toString(): String = "WindowInsetsCompat($insets)"
}
