package ru.vk.store.provider;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PaymentInfoStub extends Binder implements PaymentInfoProvider {
    /**
     * Assigned once in the static block and never changed.
     */
    public static final int TRANSACTION_CODE;

    static {
        TRANSACTION_CODE = 1; // the code every proxy transacts with
    }

    public PaymentInfoStub() {
        attachInterface(this, "ru.vk.store.provider.RuStorePaymentInfoProvider");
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
        data.enforceInterface("ru.vk.store.provider.RuStorePaymentInfoProvider");
        setPaymentInfo(data.readString(), data.readInt() != 0, callback(data));
        if (reply != null) {
            reply.writeNoException();
        }
        return true;
    }

    private static ru.rustore.sdk.analytics.ProviderCallback callback(Parcel data) {
        return ru.rustore.sdk.analytics.ProviderCallback.Stub.asInterface(data.readStrongBinder());
    }
}
