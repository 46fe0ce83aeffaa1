package ru.rustore.sdk.pay.internal.payment.method.domain

import ru.rustore.sdk.pay.model.Url

/** A way to pay that the back end offers for a purchase. */
internal sealed interface PaymentMethod

internal object NewCard : PaymentMethod

internal object Sbp : PaymentMethod

internal object SberPay : PaymentMethod

/** A card saved earlier; [id] is its binding key. */
internal data class SavedCard(
    val id: String,
    val bankIconUrl: Url,
    val cardNumber: String,
    val paymentSystemIconUrl: Url,
) : PaymentMethod

/** A method saved on the back end that is not shown as a list item. */
internal data class SavedMethod(val type: String) : PaymentMethod
