/*
 * Builds the container's repositories, interactors and purchase caches. Invoke switches on the
 * fixed index and constructs one object; shared inputs come from container fields, while caches,
 * data sources and mappers are created inline. Cases 9, 10, 11 and 14 all build over dependencyP3,
 * and cases 12 and 13 over dependencyUpperR1. Case 15 derives a URL from the API host and the
 * app's package name.
 */
package ru.rustore.sdk.pay.internal.di;

import kotlin.jvm.functions.Function0;

import ru.rustore.sdk.pay.internal.bank.domain.BankAppsInteractor;
import ru.rustore.sdk.pay.internal.coupon.data.CouponInteractor;
import ru.rustore.sdk.pay.internal.coupon.data.CouponMapper;
import ru.rustore.sdk.pay.internal.network.connection.RequestFactory;
import ru.rustore.sdk.pay.internal.network.session.authorized.StoreUserSession;
import ru.rustore.sdk.pay.internal.payment.domain.NewCardPaymentInteractor;
import ru.rustore.sdk.pay.internal.payment.domain.SberPayPaymentInteractor;
import ru.rustore.sdk.pay.internal.presentation.mapper.DiscountMapper;
import ru.rustore.sdk.pay.internal.receipt.domain.ReceiptInteractor;
import ru.rustore.sdk.pay.model.Url;
import ru.rustore.sdk.pay.internal.network.publickey.data.CachedPublicKeyDataSource;
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyMapper;
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyRepository;
import ru.rustore.sdk.pay.internal.payment.data.PaymentRepository;
import ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasRepository;
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseDataSource;
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchasePaymentDataSource;
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseRepository;
import ru.rustore.sdk.pay.internal.purchase.active.domain.GetActivePurchaseUseCase;
import ru.rustore.sdk.pay.internal.purchase.application.domain.ApplicationPurchaseCache;
import ru.rustore.sdk.pay.internal.purchase.application.domain.ApplicationPurchaseInteractor;
import ru.rustore.sdk.pay.internal.purchase.application.domain.ApplicationPurchaseRepository;
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseInteractor;
import ru.rustore.sdk.pay.internal.purchase.product.domain.GetProductPurchaseUseCase;
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseCache;
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseRepository;

/** Repositories and data holders of the container; [index] picks the one built. */
final class RepositoryProviders implements Function0<Object> {
    /**
     * Supplies the context, the session holder accessor and the provider fields. All of them are
     * read when invoke runs.
     */
    private final DependencyContainer c;
    /**
     * Selects the case. An index with no case, such as one above 16, returns null.
     */
    private final int index;

    RepositoryProviders(DependencyContainer container, int index) {
        this.c = container;
        this.index = index;
    }

    @Override
    public Object invoke() {
        switch (index) {
            // Each invoke of this case creates a new ApplicationPurchaseCache. Cached purchases
            // are therefore shared only by objects that receive this same interactor instance.
            case 0: return new ApplicationPurchaseInteractor(new ApplicationPurchaseRepository(new ApplicationPurchaseCache()));
            case 1: return new GetProductPurchaseUseCase(DependencyContainer.v(c.dependencyU0));
            // Likewise, each invoke creates its own ProductPurchaseCache, visible only through
            // this repository.
            case 2: return new ProductPurchaseRepository(new ProductPurchaseCache());
            // The use case owns its repository and active purchase data source, all built fresh
            // here.
            case 3: return new GetActivePurchaseUseCase(new ActivePurchaseRepository(new ActivePurchaseDataSource()));
            case 4: return new ActivePurchasePaymentDataSource();
            case 5: return new PaymentRepository(DependencyContainer.v(c.dependencyG3), DependencyContainer.v(c.dependencyL));
            // The repository combines the P1 and E inputs with a fresh PublicKeyMapper.
            case 6: return new PublicKeyRepository(DependencyContainer.v(c.dependencyP1), DependencyContainer.v(c.dependencyE), new PublicKeyMapper());
            case 7: return new CachedPublicKeyDataSource(DependencyContainer.v(c.dependencyUpperD));
            case 8: return new PaymentExtrasRepository(DependencyContainer.v(c.dependencyF1), DependencyContainer.v(c.dependencyF));
            // Coupons are mapped by a new CouponMapper over dependencyP3. Bank apps, purchases and
            // receipts use the same input.
            case 9: return new CouponInteractor(DependencyContainer.v(c.dependencyP3), new CouponMapper());
            case 10: return new BankAppsInteractor(DependencyContainer.v(c.dependencyP3));
            case 11: return new PurchaseInteractor(DependencyContainer.v(c.dependencyP3), DependencyContainer.v(c.dependencyUpperB2), DependencyContainer.v(c.dependencyUpperH1),
                    new StoreUserSession(c.context, c.getSessionHolder().getValue()));
            // The new-card and SberPay interactors share dependencyUpperR1, which also feeds
            // PayWithSbpInteractor and PayWithSavedCardUseCase.
            case 12: return new NewCardPaymentInteractor(DependencyContainer.v(c.dependencyUpperR1));
            case 13: return new SberPayPaymentInteractor(DependencyContainer.v(c.dependencyUpperR1));
            case 14: return new ReceiptInteractor(DependencyContainer.v(c.dependencyP3));
            // The web sign-in page, on the API host.
            case 15: return new Url(RequestFactory.Companion.resolveHost(RequestFactory.API_HOST) + "pay/auth?packageName=" + c.context.getPackageName());
            case 16: return new DiscountMapper();
            // No reader takes the other indices' fields.
            default: return null;
        }
    }
}
