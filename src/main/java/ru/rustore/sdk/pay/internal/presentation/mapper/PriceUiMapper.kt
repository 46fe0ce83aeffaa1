package ru.rustore.sdk.pay.internal.presentation.mapper

import java.math.BigDecimal

import ru.rustore.sdk.pay.model.Price

internal object PriceUiMapper {

    /**
     * Reads the value as hundredths: a value of 4990 becomes "49.90 ₽", and a whole amount like 100
     * renders as "1 ₽".
     */
    fun formatPrice(price: Price): String {
        val value = price.value
        val valueBigDecimal = BigDecimal(value)
        val formattedValue = valueBigDecimal.movePointLeft(2).toString().trim()

        val numberWithCurrency = formattedValue.replace(".00", "")

        return "$numberWithCurrency ₽"
    }
}
