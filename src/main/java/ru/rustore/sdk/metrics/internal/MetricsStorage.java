/*
 * Wraps one storage object whose kind depends on the constructor. The Context form opens the
 * private SharedPreferences file metrics_sdk_sp. The other three forms keep their first argument
 * as is and drop any further arguments.
 */
package ru.rustore.sdk.metrics.internal;

import android.content.Context;

public final class MetricsStorage {

    public static final Object lock = new Object();

    public final Object storage;

    public MetricsStorage(Context context) {
        this.storage = context.getSharedPreferences("metrics_sdk_sp", Context.MODE_PRIVATE);
    }

    public MetricsStorage(Object multiprocessStorage) {
        this.storage = multiprocessStorage;
    }

    public MetricsStorage(MetricsStorage source, MetricsDispatcher dispatcher) {
        this.storage = source;
    }

    public MetricsStorage(MetricsModule module, PaymentServiceConnector connector, MetricsDispatcher dispatcher,
            MetricsDispatcher sharedDispatcher) {
        this.storage = module;
    }
}
