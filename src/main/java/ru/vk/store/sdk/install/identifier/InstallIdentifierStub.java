/*
 * Provider side of the install-identifier call: a subclass implements requestInstallId, and
 * onTransact maps transaction 1 from InstallIdentifierProxy onto it, leaving other codes to
 * Binder.
 */
package ru.vk.store.sdk.install.identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InstallIdentifierStub extends Binder implements InstallIdentifierProvider {
    /**
     * Must equal the literal 1 used by InstallIdentifierProxy, or calls fall through to
     * Binder.onTransact.
     */
    public static final int TRANSACTION_CODE;

    static {
        TRANSACTION_CODE = 1; // the code every proxy transacts with
    }

    public InstallIdentifierStub() {
        // Ties this object to the token string that the proxy writes and onTransact checks.
        attachInterface(this, "ru.vk.store.sdk.install.identifier.InstallIdentifierProvider");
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
        // A mismatched token throws SecurityException here, before any argument is read.
        data.enforceInterface("ru.vk.store.sdk.install.identifier.InstallIdentifierProvider");
        // The key is read before the callback binder because Java evaluates arguments left to
        // right, the same order the proxy wrote them.
        requestInstallId(data.readString(), callback(data));
        if (reply != null) {
            reply.writeNoException();
        }
        return true;
    }

    /**
     * Wraps the next strong binder in the parcel with ProviderCallback.Stub.asInterface.
     */
    private static ru.rustore.sdk.analytics.ProviderCallback callback(Parcel data) {
        return ru.rustore.sdk.analytics.ProviderCallback.Stub.asInterface(data.readStrongBinder());
    }
}
