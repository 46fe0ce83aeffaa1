/*
 * Holds the email address the receipt was sent to, kept as screen state.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.success

internal data class SuccessReceiptSendingState(
    val emailValue: String
)
