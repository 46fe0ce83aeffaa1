package ru.rustore.sdk.metrics;

import com.android.billingclient.api.k;

/**
 * Holds the k instance that MetricsComponent builds as its final step.
 */
public final class MetricsClient {
    public final k billingClient;

    public MetricsClient(k billingClient) {
        this.billingClient = billingClient;
    }
}
