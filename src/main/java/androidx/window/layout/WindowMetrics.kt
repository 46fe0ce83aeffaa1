/*
 * Holds a window's bounds and its insets as a value: equals and hashCode both use the two
 * properties, so instances with equal bounds and equal insets compare equal and hash alike.
 */
package androidx.window.layout

import androidx.core.view.WindowInsetsCompat

public class WindowMetrics(
    public val bounds: androidx.window.core.b,
    public val windowInsetsCompat: WindowInsetsCompat,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is WindowMetrics) {
            return false
        }
        if (bounds != other.bounds) {
            return false
        }
        if (windowInsetsCompat != other.windowInsetsCompat) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Multiplies the bounds hash by 31 before adding the insets hash; for example, hashes 2
        // and 5 give 67.
        val i = bounds.hashCode() * 31
        return windowInsetsCompat.hashCode() + i
    }

    override fun toString(): String {
        return "WindowMetrics( bounds=" + bounds + ", windowInsetsCompat=" + windowInsetsCompat + ")"
    }
}
