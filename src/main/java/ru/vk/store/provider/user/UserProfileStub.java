package ru.vk.store.provider.user;

import android.os.Binder;

public abstract class UserProfileStub extends Binder implements UserProfileProvider {
    public static final int TRANSACTION_CODE;

    static {
        TRANSACTION_CODE = 0;
    }
}
