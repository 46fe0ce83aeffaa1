/*
 * Start variant of Tariff with a price and a period; toString prints them under the short label
 * Start.
 */
package ru.rustore.sdk.pay.internal.presentation.tariff

import ru.rustore.sdk.pay.internal.purchase.subscription.domain.SubscriptionPeriod

internal data class StartTariff(
  override val price: String,
  override val interval: SubscriptionPeriod,
) : Tariff {
  override fun toString(): String = "Start(price=$price, interval=$interval)"
}
