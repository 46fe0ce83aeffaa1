package ru.rustore.sdk.pay.internal.presentation.mapper

import java.math.BigDecimal
import ru.rustore.sdk.pay.model.Price

/** Formats a discount in hundredths as "-x.yy ₽" and the percentage it takes off a price. */
internal class DiscountMapper {
    fun formatDiscount(discount: Long): String =
        "-" + BigDecimal(discount).movePointLeft(2).toString().trim() + " ₽"

    fun discountPercent(original: Price, total: Price): Int =
        if (original.value <= 0) 0 else ((original.value - total.value) * 100 / original.value)
}
