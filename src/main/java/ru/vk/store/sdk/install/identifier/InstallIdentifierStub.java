package ru.vk.store.sdk.install.identifier;

import android.os.Binder;

public abstract class InstallIdentifierStub extends Binder implements InstallIdentifierProvider {
    public static final int TRANSACTION_CODE;

    static {
        TRANSACTION_CODE = 0;
    }
}
