package ru.vk.store.provider;

import android.os.Binder;

public abstract class PaymentInfoStub extends Binder implements PaymentInfoProvider {
    /**
     * Assigned 0 once in the static block and never changed.
     */
    public static final int TRANSACTION_CODE;

    static {
        TRANSACTION_CODE = 0;
    }
}
