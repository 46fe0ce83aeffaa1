/*
 * Does nothing when called; the success view model builds a delayed Single from it.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.success

internal object SuccessReceiptNoOpAction : () -> Unit {
    override fun invoke() {}
}
