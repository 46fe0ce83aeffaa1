package ru.rustore.sdk.analytics;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder callback every store provider answers on: one success with the result as a String
 * (JSON or plain), or one error with the store's code and message.
 */
public interface ProviderCallback extends IInterface {
    String DESCRIPTOR = "ru.rustore.sdk.analytics.ProviderCallback";
    int TRANSACTION_SUCCESS = IBinder.FIRST_CALL_TRANSACTION;
    int TRANSACTION_ERROR = IBinder.FIRST_CALL_TRANSACTION + 1;

    void onSuccess(String result) throws RemoteException;

    void onError(int code, String message) throws RemoteException;

    /** The local side: the SDK subclasses it, the store calls it through its binder. */
    abstract class Stub extends Binder implements ProviderCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_SUCCESS && code != TRANSACTION_ERROR) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            if (code == TRANSACTION_SUCCESS) {
                onSuccess(data.readString());
            } else {
                onError(data.readInt(), data.readString());
            }
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }

        /** The callback behind a binder read from a parcel: the local object, else a proxy. */
        public static ProviderCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ProviderCallback ? (ProviderCallback) local : new Proxy(binder);
        }
    }

    /** The remote side's view of a callback living in another process. */
    final class Proxy implements ProviderCallback {
        private final IBinder binder;

        Proxy(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        @Override
        public void onSuccess(String result) throws RemoteException {
            call(TRANSACTION_SUCCESS, 0, result);
        }

        @Override
        public void onError(int code, String message) throws RemoteException {
            call(TRANSACTION_ERROR, code, message);
        }

        private void call(int transaction, int code, String text) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                if (transaction == TRANSACTION_ERROR) {
                    data.writeInt(code);
                }
                data.writeString(text);
                binder.transact(transaction, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
