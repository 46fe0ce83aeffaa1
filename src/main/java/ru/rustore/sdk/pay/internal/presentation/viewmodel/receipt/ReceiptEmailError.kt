/*
 * Carries the email address whose receipt send failed, as a receipt email state.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt

import ru.rustore.sdk.pay.model.AppUserEmail

internal data class ReceiptEmailError(
    val email: AppUserEmail
) : ReceiptEmailState {

    override fun toString(): String = "Error(email=$email)"
}
