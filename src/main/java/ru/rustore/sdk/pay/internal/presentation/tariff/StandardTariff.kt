/*
 * Standard variant of Tariff holding a price string and a period; toString labels it Standard
 * rather than StandardTariff.
 */
package ru.rustore.sdk.pay.internal.presentation.tariff

import ru.rustore.sdk.pay.internal.purchase.subscription.domain.SubscriptionPeriod

internal data class StandardTariff(
  override val price: String,
  override val interval: SubscriptionPeriod,
) : Tariff {
  override fun toString(): String = "Standard(price=$price, interval=$interval)"
}
