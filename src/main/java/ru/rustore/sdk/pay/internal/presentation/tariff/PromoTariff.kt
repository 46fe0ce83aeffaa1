/*
 * Promo variant of Tariff holding price text and a subscription period, with toString printing
 * them under the label Promo.
 */
package ru.rustore.sdk.pay.internal.presentation.tariff

import ru.rustore.sdk.pay.internal.purchase.subscription.domain.SubscriptionPeriod

internal data class PromoTariff(
    override val price: String,
    override val interval: SubscriptionPeriod,
) : Tariff {
    override fun toString(): String = "Promo(price=$price, interval=$interval)"
}
