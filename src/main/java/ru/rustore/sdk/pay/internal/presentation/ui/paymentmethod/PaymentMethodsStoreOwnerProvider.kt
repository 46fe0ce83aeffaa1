package ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod

/** Store owner provider of the payment method screen (androidx.lifecycle.S 27 reads [fragment]). */
internal class PaymentMethodsStoreOwnerProvider(@JvmField val fragment: PaymentMethodsFragment)
