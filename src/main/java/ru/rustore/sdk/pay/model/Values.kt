/*
 * Serializable single-value wrappers that keep ids, texts and amounts apart in signatures.
 * Data-class equality compares the wrapped value.
 */
package ru.rustore.sdk.pay.model

import java.io.Serializable

// Typed wrappers of the pay API's plain values.

data class PurchaseId(val value: String) : Serializable

data class InvoiceId(val value: String) : Serializable

data class ProductId(val value: String) : Serializable

data class OrderId(val value: String) : Serializable

data class DeveloperPayload(val value: String) : Serializable

data class AppUserId(val value: String) : Serializable

data class AppUserEmail(val value: String) : Serializable

/**
 * Has no range check, so zero or negative values are accepted.
 */
data class Quantity(val value: Int) : Serializable

/** Amount in minor units (kopecks). */
data class Price(val value: Int) : Serializable

/**
 * The text is not validated as a URL.
 */
data class Url(val value: String) : Serializable

data class PackageName(val value: String) : Serializable

data class ConsoleApplicationId(val value: String) : Serializable

/**
 * Display text, kept apart from the numeric Price.
 */
data class AmountLabel(val value: String) : Serializable

/**
 * Free currency text with no validation.
 */
data class Currency(val value: String) : Serializable

data class Title(val value: String) : Serializable

data class Description(val value: String) : Serializable
