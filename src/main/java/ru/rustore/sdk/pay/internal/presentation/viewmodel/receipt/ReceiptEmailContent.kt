/*
 * Holds the receipt email, which may be absent, and an optional validation error for the content
 * state of the receipt email screen.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt

import ru.rustore.sdk.pay.model.AppUserEmail

internal data class ReceiptEmailContent(
    val email: AppUserEmail?,
    val validationError: EmailValidationError?
) : ReceiptEmailState {

    override fun toString(): String = "Content(email=$email, validationError=$validationError)"
}
