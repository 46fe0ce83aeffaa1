/*
 * Client side of the analytics Binder call: logEvent writes the token, key, name, bundle and
 * callback in the order AnalyticsStub.onTransact reads them, then sends transaction 1 through
 * binder.
 */
package ru.vk.store.provider.analytics;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AnalyticsProxy implements AnalyticsProvider {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    public final void logEvent(String key, String name, Bundle bundle, ru.rustore.sdk.analytics.ProviderCallback executor) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("ru.vk.store.provider.analytics.AnalyticsProvider");
            data.writeString(key);
            data.writeString(name);
            // The 1 tells the stub a bundle follows, so it builds one from the parcel. bundle must
            // be non-null, or writeToParcel throws NullPointerException.
            data.writeInt(1);
            bundle.writeToParcel(data, 0);
            data.writeStrongInterface(executor);
            this.binder.transact(1, data, reply, 0);
            // Flags 0 made transact wait for the reply, so a provider exception is rethrown here
            // before both parcels are recycled.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
