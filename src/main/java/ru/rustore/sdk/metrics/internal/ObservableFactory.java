/*
 * Each call builds a new Observable over the given PurchaseSource with a fresh
 * BackpressureStrategy and a fixed third argument of 0.
 */
package ru.rustore.sdk.metrics.internal;

import ru.rustore.sdk.pay.internal.purchase.domain.PurchaseSource;
import ru.rustore.sdk.reactive.backpressure.BackpressureStrategy;
import ru.rustore.sdk.reactive.observable.Observable;

public final class ObservableFactory {
    public static Observable createObservable(PurchaseSource source) {
        BackpressureStrategy strategy = new BackpressureStrategy();
        return new Observable(strategy, source, 0);
    }
}
