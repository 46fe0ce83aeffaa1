package ru.rustore.sdk.pay.internal.presentation.model

/** The chosen bank app cannot open the SBP payment link (not installed or gone). */
internal class BankAppNotFoundException(
    val bankName: String,
    val bankScheme: String,
) : RuntimeException("No app found to open the payment in $bankName ($bankScheme)")
