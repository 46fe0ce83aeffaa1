/*
 * Groups the amount label, price and discount mappers so callers receive them together.
 */
package ru.rustore.sdk.pay.internal.presentation.mapper

internal class TariffUiMappers(
    val amountLabelUiMapper: AmountLabelUiMapper,
    val priceUiMapper: PriceUiMapper,
    val discountUiMapper: DiscountMapper
)
