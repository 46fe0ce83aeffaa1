/*
 * Client side of the user-profile Binder call: requestUserProfile writes the token, key and
 * callback binder in the order UserProfileStub.onTransact reads them, then sends transaction 1
 * through binder.
 */
package ru.vk.store.provider.user;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class UserProfileProxy implements UserProfileProvider {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    public final void requestUserProfile(String key, ru.rustore.sdk.analytics.ProviderCallback executor) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("ru.vk.store.provider.user.UserProfileProvider");
            data.writeString(key);
            data.writeStrongInterface(executor);
            // Flags 0 block until the provider returns. readException then rethrows anything it
            // reported, and finally recycles both parcels.
            this.binder.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
