package ru.rustore.sdk.metrics;

import androidx.window.layout.j;

import com.android.billingclient.api.k;

import java.util.Map;

import ru.rustore.sdk.metrics.internal.RunnableTask;

/**
 * Holds the k instance that MetricsComponent builds as its final step.
 */
public final class MetricsClient {
    public final k billingClient;

    public MetricsClient(k billingClient) {
        this.billingClient = billingClient;
    }

    /** Records an event off the caller's thread: j kind 3 stores it, starting the pipeline on first use. */
    public void sendEvent(String eventName, Map<String, ?> eventData) {
        MetricsEvent event = new MetricsEvent(eventName, eventData, System.currentTimeMillis());
        new RunnableTask(new j(3, billingClient, event), 1).run();
    }
}
