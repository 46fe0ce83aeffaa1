/*
 * Provider side of the analytics call: a subclass implements logEvent, and onTransact decodes
 * transaction 1 from AnalyticsProxy into that call, passing any other code to Binder.
 */
package ru.vk.store.provider.analytics;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AnalyticsStub extends Binder implements AnalyticsProvider {
    /**
     * Must equal the literal 1 that AnalyticsProxy passes to transact, or every call falls through
     * to Binder.onTransact.
     */
    public static final int TRANSACTION_CODE;

    static {
        TRANSACTION_CODE = 1; // the code every proxy transacts with
    }

    public AnalyticsStub() {
        // Registers this object under the same token string that the proxy writes and onTransact
        // enforces.
        attachInterface(this, "ru.vk.store.provider.analytics.AnalyticsProvider");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** The provider's side: reads what the proxy wrote, in the same order, and makes the call. */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != TRANSACTION_CODE) {
            return super.onTransact(code, data, reply, flags);
        }
        // Throws SecurityException when the caller wrote a different token, before any argument is
        // read.
        data.enforceInterface("ru.vk.store.provider.analytics.AnalyticsProvider");
        // Java evaluates these arguments left to right, which keeps the reads in step with the
        // writes. A zero flag yields an empty Bundle rather than null.
        logEvent(data.readString(), data.readString(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle(), callback(data));
        // The no-exception marker is what lets the proxy's readException return normally.
        if (reply != null) {
            reply.writeNoException();
        }
        return true;
    }

    /**
     * Reads the next strong binder and wraps it through ProviderCallback.Stub.asInterface.
     */
    private static ru.rustore.sdk.analytics.ProviderCallback callback(Parcel data) {
        return ru.rustore.sdk.analytics.ProviderCallback.Stub.asInterface(data.readStrongBinder());
    }
}
