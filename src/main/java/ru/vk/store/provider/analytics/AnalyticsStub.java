package ru.vk.store.provider.analytics;

import android.os.Binder;

public abstract class AnalyticsStub extends Binder implements AnalyticsProvider {
    public static final int TRANSACTION_CODE;

    static {
        TRANSACTION_CODE = 0;
    }
}
