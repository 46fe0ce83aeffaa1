package ru.rustore.sdk.reactive.single

import ru.rustore.sdk.reactive.observable.CallbackObserver

/** A subscription made later: the source given then is subscribed with [observer]. */
class DeferredSubscription(@JvmField val observer: CallbackObserver)
