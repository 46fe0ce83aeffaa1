package ru.rustore.sdk.install.identifier.internal.data

/** A listener for one payment-info result (a success value or an error); any one-argument function. */
typealias PurchaseListener = (Nothing) -> Unit
