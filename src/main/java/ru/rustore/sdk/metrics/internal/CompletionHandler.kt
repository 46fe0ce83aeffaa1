/*
 * Receives a completion result and checks it against the kind chosen at construction.
 */
package ru.rustore.sdk.metrics.internal

import com.android.billingclient.api.k

internal class CompletionHandler(
    private val container: k,
    // 0 handles a failure (Throwable), anything else a success (Unit)
    private val kind: Int,
) : (Any) -> Unit {

    override fun invoke(value: Any) {

        when (kind) {
            0 -> {
                // The cast throws ClassCastException when a success value reaches the failure
                // handler, and in the other branch the reverse.
                value as Throwable
                container.g
            }
            else -> {
                value as Unit
                container.g
            }
        }
    }
}
