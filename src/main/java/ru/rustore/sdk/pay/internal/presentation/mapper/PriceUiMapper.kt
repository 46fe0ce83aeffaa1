package ru.rustore.sdk.pay.internal.presentation.mapper

import java.math.BigDecimal

import ru.rustore.sdk.pay.model.Price

internal object PriceUiMapper {

    /**
     * Reads the value as hundredths: a value of 4990 becomes "49.90 ₽". Because the scale is fixed
     * at two, a whole amount like 100 still renders as "1.00".
     */
    fun formatPrice(price: Price): String {
        val value = price.value
        val valueBigDecimal = BigDecimal(value)
        val formattedValue = valueBigDecimal.movePointLeft(2).toString().trim()

        val numberWithCurrency = formattedValue.replace(",00", "")

        return "$numberWithCurrency ₽"
    }
}
