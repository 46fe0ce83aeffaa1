/*
 * Carries price display strings, where discount may be null, plus a details visibility flag.
 */
package ru.rustore.sdk.pay.internal.presentation.model

internal data class PriceInfo(
    val originalPrice: String,
    val discount: String?,
    val totalPrice: String,
    val detailsVisible: Boolean
)
