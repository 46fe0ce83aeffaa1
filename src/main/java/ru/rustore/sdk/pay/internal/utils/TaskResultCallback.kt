/*
 * Forwards a callback value to the task. Modes 0 and 2 pass it as a Throwable to v; all other
 * modes pass it unchanged to w.
 */
package ru.rustore.sdk.pay.internal.utils

import com.google.android.play.core.splitinstall.i

internal class TaskResultCallback(
    private val task: i,
    private val mode: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> task.v(value as Throwable)
            1 -> task.w(value)
            2 -> task.v(value as Throwable)
            else -> task.w(value)
        }
    }
}
