/*
 * Sealed hierarchy of the SDK's unchecked errors, so a when over the subtypes can be exhaustive.
 */
package ru.rustore.sdk.pay.model

/** Errors of the pay SDK. */
sealed class RuStorePaymentException(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause) {

    class RuStorePaymentCommonException(message: String, cause: Throwable? = null) : RuStorePaymentException(message, cause)

    /**
     * Carries code and id strings besides the message.
     */
    class RuStorePaymentNetworkException(val code: String, val id: String, message: String) : RuStorePaymentException(message)

    /**
     * Has a fixed message and no cause.
     */
    class RuStorePaySignatureException : RuStorePaymentException("The signature of the server response is invalid")

    /**
     * The message may be null. Omitting it gives the default text.
     */
    class RuStorePayInvalidActivePurchase(message: String? = "The active purchase is invalid") : RuStorePaymentException(message)

    class InvalidCardBindingIdException : RuStorePaymentException("The card binding id is invalid")

    /**
     * Has no cause, and the message is required.
     */
    class RuStorePayClientNotCreated(message: String) : RuStorePaymentException(message)
}
