package ru.vk.store.provider.user;

import android.os.IInterface;
import android.os.RemoteException;

/** The store app's provider interface; the answer comes back on the callback. */
public interface UserProfileProvider extends IInterface {
    void requestUserProfile(String key, ru.rustore.sdk.analytics.ProviderCallback callback) throws RemoteException;
}
