package ru.rustore.sdk.pay.internal.presentation;

import android.os.Bundle;

import java.io.Serializable;

/** Typed reads of the pay screens' fragment arguments (API 33 and above). */
public final class FragmentArguments {
    private FragmentArguments() {
    }

    /** The "purchaseId" argument. */
    public static Serializable purchaseId(Bundle bundle) {
        return bundle.getSerializable("purchaseId", ru.rustore.sdk.pay.model.PurchaseId.class);
    }

    /** The "authUrl" argument. */
    public static Serializable authUrl(Bundle bundle) {
        return bundle.getSerializable("authUrl", ru.rustore.sdk.pay.model.Url.class);
    }
}
