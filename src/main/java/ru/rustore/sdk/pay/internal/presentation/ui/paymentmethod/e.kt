package ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod

/** Store owner provider of the payment method screen (androidx.lifecycle.S 27 reads [e]). */
internal class e(@JvmField val e: PaymentMethodsFragment)
