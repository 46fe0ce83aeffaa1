package ru.rustore.sdk.pay.internal.presentation.mapper

import java.math.BigDecimal

internal object NominalUiMapper {

    /**
     * Treats the input as hundredths, so 1250 becomes "12.50 ₽" and 1000 becomes "10 ₽"; negative
     * values keep their sign.
     */
    fun formatNominal(nominal: Long): String {
        val nominalBigDecimal = BigDecimal(nominal)
        val formattedValue = nominalBigDecimal.movePointLeft(2).toString().trim()

        val numberWithCurrency =
            formattedValue.replace(".00", "")

        return "$numberWithCurrency ₽"
    }
}
