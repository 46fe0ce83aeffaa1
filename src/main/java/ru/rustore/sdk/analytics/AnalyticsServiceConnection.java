/*
 * Links a bound Android service to an analytics event call. Once connected, it turns the binder
 * into an AnalyticsProvider, copies the string extras into a Bundle and calls logEvent with the
 * stored package name and token. Results come back through an AnalyticsResultCallback built around
 * this connection. Any exception along this path, and any service disconnect, reach errorHandler
 * as a RuStoreException with code 0.
 */
package ru.rustore.sdk.analytics;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import androidx.window.layout.j;

import java.util.Iterator;
import java.util.Map;

import kotlin.collections.builders.d;
import kotlin.collections.builders.f;
import kotlin.collections.builders.g;

import ru.rustore.sdk.core.exception.RuStoreException;
import ru.vk.store.provider.analytics.AnalyticsProvider;
import ru.vk.store.provider.analytics.AnalyticsProxy;
import ru.vk.store.provider.analytics.AnalyticsStub;

public final class AnalyticsServiceConnection implements ServiceConnection {

    public final j callback;
    public final SwitchFunction errorHandler;
    public final f extras;
    public final String packageName;
    public final String token;

    public AnalyticsServiceConnection(String packageName, String token, f extras, j callback, SwitchFunction errorHandler) {
        this.packageName = packageName;
        this.token = token;
        this.extras = extras;
        this.callback = callback;
        this.errorHandler = errorHandler;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            // Reading the static field makes sure the stub class is initialised.
            int i = AnalyticsStub.TRANSACTION_CODE;
            AnalyticsProvider provider;
            // A null binder leaves provider null, so the logEvent call below throws and the catch
            // reports it.
            if (iBinder == null) {
                provider = null;
            } else {
                // A non-null local interface means the service runs in this process and can be
                // called directly; otherwise calls go through a proxy that wraps the binder.
                IInterface localInterface = iBinder.queryLocalInterface("ru.vk.store.provider.analytics.AnalyticsProvider");
                if (localInterface != null && localInterface instanceof AnalyticsProvider) {
                    provider = (AnalyticsProvider) localInterface;
                } else {
                    AnalyticsProxy proxy = new AnalyticsProxy();
                    provider = proxy;
                    proxy.binder = iBinder;
                }
            }
            AnalyticsResultCallback resultCallback = new AnalyticsResultCallback(this);
            String packageName = this.packageName;
            String token = this.token;
            f extras = this.extras;
            Bundle bundle = new Bundle(extras.l);
            Iterator iterator = ((g) extras.entrySet()).iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) ((d) iterator).next();
                // Keys and values are cast to String, so a non-string entry throws
                // ClassCastException, which the catch reports.
                bundle.putString((String) entry.getKey(), (String) entry.getValue());
            }
            provider.logEvent(packageName, token, bundle, resultCallback);
        } catch (Exception e) {
            String message = e.getMessage();
            // A null exception message is swapped for an empty string so that RuStoreException
            // always receives a non-null message.
            if (message == null) {
                message = "";
            }
            this.errorHandler.invoke(new RuStoreException(message, 0));
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        this.errorHandler.invoke(new RuStoreException("onServiceDisconnected", 0));
    }
}
