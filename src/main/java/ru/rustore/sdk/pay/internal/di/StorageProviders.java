package ru.rustore.sdk.pay.internal.di;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import ru.rustore.sdk.pay.internal.analytics.AnalyticsDependencies;
import ru.rustore.sdk.pay.internal.presentation.navigation.router.PaymentRouter;

/** Stored values and screen routers of the container; [index] picks the one built. */
final class StorageProviders implements Function0<Object> {
    private final DependencyContainer c;
    private final int index;

    StorageProviders(DependencyContainer container, int index) {
        this.c = container;
        this.index = index;
    }

    @Override
    public Object invoke() {
        switch (index) {
            // Public keys already loaded, by key id.
            case 0: return c.context.getSharedPreferences("rustore_pay_public_keys", Context.MODE_PRIVATE);
            case 2: return new PaymentRouter(DependencyContainer.v(c.dependencyUpperT1));
            // Analytics of the purchase sheet.
            case 11: return ((AnalyticsDependencies) DependencyContainer.v(c.dependencyUpperQ)).payAnalytics();
            // No reader takes the other indices' fields.
            default: return null;
        }
    }
}
