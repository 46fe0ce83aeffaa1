/*
 * Client side of a single Binder call: setPaymentInfo writes the token, key, flag and callback in
 * the order PaymentInfoStub.onTransact reads them, then sends transaction 1 through binder.
 */
package ru.vk.store.provider;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class PaymentInfoProxy implements PaymentInfoProvider {
    /**
     * Must be assigned before setPaymentInfo runs; asBinder hands it back unchanged.
     */
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    public final void setPaymentInfo(String key, boolean flag, ru.rustore.sdk.analytics.ProviderCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("ru.vk.store.provider.RuStorePaymentInfoProvider");
            data.writeString(key);
            // The boolean is sent as 1 or 0 because the stub reads any nonzero int as true.
            data.writeInt(flag ? 1 : 0);
            data.writeStrongInterface(callback);
            this.binder.transact(1, data, reply, 0);
            // Rethrows an exception the provider reported; the finally block recycles both parcels
            // either way.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
