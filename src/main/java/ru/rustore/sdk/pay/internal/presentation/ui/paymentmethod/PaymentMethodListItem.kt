package ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod

/** A row of the payment method list. */
internal interface PaymentMethodListItem

/** The top row: pay with a new card. */
internal object PaymentMethodHeader : PaymentMethodListItem
