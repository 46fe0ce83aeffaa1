package ru.vk.store.provider;

import android.os.IInterface;
import android.os.RemoteException;

/** The store app's provider interface; the answer comes back on the callback. */
public interface PaymentInfoProvider extends IInterface {
    void setPaymentInfo(String key, boolean flag, ru.rustore.sdk.analytics.ProviderCallback callback) throws RemoteException;
}
