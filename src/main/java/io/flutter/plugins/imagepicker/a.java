package io.flutter.plugins.imagepicker;

import android.os.Bundle;

import java.io.Serializable;

/** Typed reads of the pay screens' fragment arguments (API 33 and above). */
public final class a {
    private a() {
    }

    /** The "purchaseId" argument. */
    public static Serializable j(Bundle bundle) {
        return bundle.getSerializable("purchaseId", ru.rustore.sdk.pay.model.PurchaseId.class);
    }

    /** The "authUrl" argument. */
    public static Serializable l(Bundle bundle) {
        return bundle.getSerializable("authUrl", ru.rustore.sdk.pay.model.Url.class);
    }
}
