package ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt

/** State of the receipt e-mail form. */
internal interface ReceiptEmailState

/** The receipt is being sent. */
internal object ReceiptSending : ReceiptEmailState

/** Why the typed address is not accepted. */
internal enum class EmailValidationError { EMPTY, INVALID }
