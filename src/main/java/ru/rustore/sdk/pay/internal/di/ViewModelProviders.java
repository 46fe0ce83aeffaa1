package ru.rustore.sdk.pay.internal.di;

import kotlin.jvm.functions.Function0;

import ru.rustore.sdk.pay.internal.analytics.AnalyticsDependencies;
import ru.rustore.sdk.pay.internal.presentation.navigation.router.PaymentRouter;
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PaySheetStore;
import ru.rustore.sdk.pay.internal.presentation.viewmodel.card.CardState;
import ru.rustore.sdk.pay.internal.presentation.viewmodel.card.PostMessageFactory;
import ru.rustore.sdk.pay.internal.presentation.viewmodel.card.RedirectUrlRepository;
import ru.rustore.sdk.pay.model.Url;

/** What the pay screens' view models take from the container; [index] picks the one built. */
final class ViewModelProviders implements Function0<Object> {
    private final DependencyContainer c;
    private final int index;

    ViewModelProviders(DependencyContainer container, int index) {
        this.c = container;
        this.index = index;
    }

    @Override
    public Object invoke() {
        switch (index) {
            // The card payment page's redirects, purchase, router and analytics.
            case 0: return new CardState(
                    new RedirectUrlRepository(new Url("https://api.rustore.ru/payment/redirect/success")),
                    new RedirectUrlRepository(new Url("https://api.rustore.ru/payment/redirect/fail")),
                    c.getGetActivePurchaseUseCase().getValue(),
                    c.getApplicationPurchaseStore().getValue(),
                    c.getProductPurchaseStore().getValue(),
                    c.getPurchaseInteractor().getValue(),
                    (PaymentRouter) DependencyContainer.v(c.dependencyUpperG2),
                    c.getPurchaseAnalytics().getValue(),
                    new PostMessageFactory(),
                    DependencyContainer.v(c.dependencyL3));
            // What the sheet's screens share for the open purchase.
            case 2: return new PaySheetStore();
            // Analytics of the coupon list.
            case 12: return ((AnalyticsDependencies) DependencyContainer.v(c.dependencyUpperQ)).payAnalytics();
            // The payment extras (methods, coupons) of the open purchase.
            case 27: return c.getPaymentExtrasInteractor().getValue();
            // No reader takes the other indices' fields.
            default: return null;
        }
    }
}
