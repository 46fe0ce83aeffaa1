package ru.vk.store.sdk.install.identifier;

import android.os.IInterface;
import android.os.RemoteException;

/** The store app's provider interface; the answer comes back on the callback. */
public interface InstallIdentifierProvider extends IInterface {
    void requestInstallId(String key, ru.rustore.sdk.analytics.ProviderCallback callback) throws RemoteException;
}
