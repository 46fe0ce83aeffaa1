package ru.rustore.sdk.analytics;

import ru.rustore.sdk.core.exception.RuStoreException;

/** The store's answer to logEvent: success runs the connection's callback, an error its errorHandler. */
public final class AnalyticsResultCallback extends ProviderCallback.Stub {
    private final AnalyticsServiceConnection connection;

    public AnalyticsResultCallback(AnalyticsServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onSuccess(String result) {
        connection.callback.invoke();
    }

    @Override
    public void onError(int code, String message) {
        connection.errorHandler.invoke(new RuStoreException(message != null ? message : "", code));
    }
}
