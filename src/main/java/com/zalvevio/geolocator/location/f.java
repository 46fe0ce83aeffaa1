package com.zalvevio.geolocator.location;

/** Merged companion type: the declared type of unnamed.PayState.Companion and PayStatus.Companion (no members used). */
public final class f {
}
