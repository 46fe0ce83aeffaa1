/*
 * Holds one coupon's display text fields, its segment number and whether it is selected.
 */
package ru.rustore.sdk.pay.internal.presentation.model

internal data class CouponUiModel(
    val id: String,
    val nominal: String,
    val description: String,
    val timeInterval: String,
    val segment: Int,
    val selected: Boolean
)
