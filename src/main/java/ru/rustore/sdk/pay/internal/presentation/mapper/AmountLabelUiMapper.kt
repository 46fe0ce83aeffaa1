package ru.rustore.sdk.pay.internal.presentation.mapper

import ru.rustore.sdk.pay.model.AmountLabel

/** The back end's ready-made amount text, or the formatted price when it sends none. */
internal class AmountLabelUiMapper {
    fun map(label: AmountLabel?, fallback: String): String = label?.value?.takeIf { it.isNotBlank() } ?: fallback
}
