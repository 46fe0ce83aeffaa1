/*
 * Turns domain subscription tariffs into presentation tariffs. Each BasicTariff, DiscountTariff
 * and PeriodTariff becomes a StandardTariff, StartTariff or PromoTariff respectively. Each result
 * keeps its period unchanged and gets a price string built by PriceUiMapper. UnknownTariff entries
 * are removed before mapping.
 */
package ru.rustore.sdk.pay.internal.presentation.mapper

import ru.rustore.sdk.pay.internal.logging.AppLogger
import ru.rustore.sdk.pay.internal.presentation.tariff.PromoTariff
import ru.rustore.sdk.pay.internal.presentation.tariff.StandardTariff
import ru.rustore.sdk.pay.internal.presentation.tariff.StartTariff
import ru.rustore.sdk.pay.internal.presentation.tariff.Tariff
import ru.rustore.sdk.pay.internal.purchase.subscription.domain.BasicTariff
import ru.rustore.sdk.pay.internal.purchase.subscription.domain.DiscountTariff
import ru.rustore.sdk.pay.internal.purchase.subscription.domain.PeriodTariff
import ru.rustore.sdk.pay.internal.purchase.subscription.domain.SubscriptionTariff
import ru.rustore.sdk.pay.internal.purchase.subscription.domain.UnknownTariff

internal class TariffUiMapper(
    private val priceUiMapper: PriceUiMapper,
    private val logger: AppLogger
) {

    /**
     * Output order follows input order, and an empty list yields an empty list. Example: a
     * BasicTariff whose price value is 4990 becomes a StandardTariff with price "49.90 ₽".
     */
    fun mapTariffs(tariffs: List<SubscriptionTariff>): List<Tariff> {
        // Filtering first means the result can be shorter than the input when unknown tariffs are
        // present.
        return tariffs
            .filter { it !is UnknownTariff }
            .map { tariff ->
                when (tariff) {
                    is BasicTariff -> StandardTariff(
                        price = priceUiMapper.formatPrice(tariff.price),
                        interval = tariff.period,
                    )

                    is DiscountTariff -> StartTariff(
                        price = priceUiMapper.formatPrice(tariff.price),
                        interval = tariff.period,
                    )

                    is PeriodTariff -> PromoTariff(
                        price = priceUiMapper.formatPrice(tariff.price),
                        interval = tariff.period,
                    )

                    is UnknownTariff -> {
                        val error = IllegalStateException(
                            "unsupported tariff type: ${tariff::class.java.simpleName}"
                        )
                        logger.recordException(error)

                        throw error
                    }
                }
            }
    }
}
