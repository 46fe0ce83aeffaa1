/*
 * Singleton created eagerly at class load; it passes 0 to the superclass constructor.
 */
package ru.rustore.sdk.metrics.internal;

public final class MetricsDefaults extends com.google.android.gms.common.wrappers.a {
    public static final MetricsDefaults instance = new MetricsDefaults();

    public MetricsDefaults() {
        super(0);
    }
}
