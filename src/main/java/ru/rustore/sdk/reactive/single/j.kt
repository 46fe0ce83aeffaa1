package ru.rustore.sdk.reactive.single

import ru.rustore.sdk.reactive.observable.CallbackObserver

/** A subscription made later: the source given then is subscribed with observer [b]. */
class j(@JvmField val b: CallbackObserver)
