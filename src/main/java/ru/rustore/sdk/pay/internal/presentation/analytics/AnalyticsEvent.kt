package ru.rustore.sdk.pay.internal.presentation.analytics

/**
 * Payment kind sent as "rustore_payment" with the pay sheet's analytics events. Enums are
 * Serializable, so it can travel as a captured callback value.
 */
internal enum class AnalyticsEvent(val code: String) {
    APPLICATION("application"),
    NON_CONSUMABLE_PRODUCT("non_consumable_product"),
    CONSUMABLE_PRODUCT("consumable_product"),
    SUBSCRIPTION("subscription"),
}

/** The name SessionRequestCallback uses for the same type. */
internal typealias PaymentAnalyticsType = AnalyticsEvent

/** The name SessionRequestCallback uses for [AnalyticsEvents]. */
internal typealias PaymentAnalyticsTypes = AnalyticsEvents
