/*
 * Builds the container's navigation, router, analytics and shared network objects. Invoke switches
 * on the index fixed at construction and constructs one object, pulling inputs from container
 * fields through DependencyContainer.v. The support, bank and purchase routers all build over
 * dependencyUpperT1. Indices 11 to 13 return payAnalytics() of the AnalyticsDependencies read from
 * dependencyUpperQ.
 */
package ru.rustore.sdk.pay.internal.di;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import ru.rustore.sdk.pay.internal.analytics.AnalyticsDependencies;
import ru.rustore.sdk.pay.internal.network.ExceptionMapper;
import ru.rustore.sdk.pay.internal.presentation.navigation.Navigator;
import ru.rustore.sdk.pay.internal.presentation.navigation.router.BankRouter;
import ru.rustore.sdk.pay.internal.presentation.navigation.router.PaySheetHost;
import ru.rustore.sdk.pay.internal.presentation.navigation.router.PurchaseRouter;
import ru.rustore.sdk.pay.internal.presentation.navigation.router.SheetRouter;
import ru.rustore.sdk.pay.internal.presentation.navigation.router.SupportRouter;
import ru.rustore.sdk.pay.internal.sdkinfo.data.SdkInfoRepository;

/** Navigation, analytics and shared network values of the container; [index] picks the one built. */
final class NetworkProviders implements Function0<Object> {
    private final DependencyContainer c;
    /**
     * Selects the case. An index without one, such as 4 or 9, returns null.
     */
    private final int index;

    NetworkProviders(DependencyContainer container, int index) {
        this.c = container;
        this.index = index;
    }

    @Override
    public Object invoke() {
        switch (index) {
            case 0: return new Navigator(c.context);
            // Analytics gets the context, the session holder (R3), and UpperQ1 and C1. UpperQ1 and
            // C1 are the same two fields the request factory takes.
            case 1: return new AnalyticsDependencies(c.context, DependencyContainer.v(c.dependencyUpperQ1), DependencyContainer.v(c.dependencyR3),
                    DependencyContainer.v(c.dependencyC1));
            // The SDK info is built with the fixed string "KOTLIN".
            case 2: return new SdkInfoRepository("KOTLIN");
            case 3: return new ExceptionMapper();
            case 5: return new PaySheetHost();
            // The sheet router is the only router here built over dependencyW0 rather than
            // dependencyUpperT1.
            case 6: return new SheetRouter(DependencyContainer.v(c.dependencyW0));
            case 7: return new SupportRouter(DependencyContainer.v(c.dependencyUpperT1));
            case 8: return new BankRouter(DependencyContainer.v(c.dependencyUpperT1));
            case 10: return new ru.rustore.sdk.pay.internal.user.data.UserSignInState(DependencyContainer.v(c.dependencyR3));
            // Analytics of the payment-method (13), bank (11) and purchase result (12) screens.
            case 11:
            case 12:
            // All three indices cast the same value to AnalyticsDependencies and call
            // payAnalytics(). Whether they receive one object or separate ones depends on what
            // payAnalytics returns.
            case 13: return ((AnalyticsDependencies) DependencyContainer.v(c.dependencyUpperQ)).payAnalytics();
            // The install identifier use case of the install-identifier container (its field k).
            case 14: return ((Lazy<?>) new com.google.android.material.shape.j(c.context).k).getValue();
            // Like the support and bank routers, the purchase router is built over
            // dependencyUpperT1.
            case 25: return new PurchaseRouter(DependencyContainer.v(c.dependencyUpperT1));
            // No reader takes the other indices' fields.
            default: return null;
        }
    }
}
