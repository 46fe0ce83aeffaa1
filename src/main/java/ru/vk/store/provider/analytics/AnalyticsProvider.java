package ru.vk.store.provider.analytics;

import android.os.IInterface;
import android.os.RemoteException;

/** The store app's provider interface; the answer comes back on the callback. */
public interface AnalyticsProvider extends IInterface {
    void logEvent(String key, String name, android.os.Bundle bundle, ru.rustore.sdk.analytics.ProviderCallback callback) throws RemoteException;
}
