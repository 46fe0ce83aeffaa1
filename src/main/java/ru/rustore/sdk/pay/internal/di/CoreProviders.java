/*
 * Builds the container's network, session, signature-key and payment objects on demand. Each
 * instance holds the container and a fixed index, and invoke switches on that index to construct
 * one object. Arguments come from the container's own provider fields through
 * DependencyContainer.v, so building one object can reach other providers, including this class
 * with other indices. That forms a chain from the request factory and connection client up to the
 * payment interactors. Loggers, mappers and the pin verifier are built inline, for the object of
 * that case alone.
 */
package ru.rustore.sdk.pay.internal.di;

import java.util.Collections;

import javax.net.ssl.HttpsURLConnection;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import ru.rustore.sdk.metrics.internal.ApiHostProvider;
import ru.rustore.sdk.pay.internal.coupon.data.CouponMapper;
import ru.rustore.sdk.pay.internal.logging.AppLogger;
import ru.rustore.sdk.pay.internal.network.RequestLogger;
import ru.rustore.sdk.pay.internal.network.appversion.AppVersionProvider;
import ru.rustore.sdk.pay.internal.network.connection.ConnectionClient;
import ru.rustore.sdk.pay.internal.network.connection.RequestFactory;
import ru.rustore.sdk.pay.internal.network.deviceid.DeviceIdProvider;
import ru.rustore.sdk.pay.internal.network.publickey.data.NetworkPublicKeyDataSource;
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyDtoDeserializer;
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyHostProvider;
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyHttpClient;
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyParser;
import ru.rustore.sdk.pay.internal.network.publickey.domain.GetPublicKeyUseCase;
import ru.rustore.sdk.pay.internal.network.session.SessionHolder;
import ru.rustore.sdk.pay.internal.network.session.anonymous.AnonymousSessionDependencies;
import ru.rustore.sdk.pay.internal.network.session.anonymous.AnonymousSessionFactory;
import ru.rustore.sdk.pay.internal.network.session.anonymous.AnonymousSessionLoggerHolder;
import ru.rustore.sdk.pay.internal.network.session.anonymous.AppSignatureFactory;
import ru.rustore.sdk.pay.internal.network.session.authorized.AuthorizedSessionLoggerHolder;
import ru.rustore.sdk.pay.internal.network.session.web.WebSessionDependencies;
import ru.rustore.sdk.pay.internal.network.session.web.WebSessionFactory;
import ru.rustore.sdk.pay.internal.network.signature.SignatureKeyProvider;
import ru.rustore.sdk.pay.internal.network.signature.SignatureLoggerHolder;
import ru.rustore.sdk.pay.internal.network.ssl.CertificatePinVerifier;
import ru.rustore.sdk.pay.internal.payment.data.PurchaseTypeMapper;
import ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasApi;
import ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasRemoteDataSource;
import ru.rustore.sdk.pay.internal.payment.method.card.domain.PayWithSavedCardUseCase;
import ru.rustore.sdk.pay.internal.payment.method.card.domain.ThemeDataSource;
import ru.rustore.sdk.pay.internal.payment.method.card.domain.ThemeRepository;
import ru.rustore.sdk.pay.internal.payment.method.sbp.domain.PayWithSbpInteractor;
import ru.rustore.sdk.pay.internal.payment.method.sbp.domain.ReturnUrlProvider;
import ru.rustore.sdk.pay.internal.security.data.SecurityDataSource;
import ru.rustore.sdk.pay.model.SdkTheme;
import ru.rustore.sdk.pay.model.Url;
import ru.rustore.sdk.scoring.internal.ScoringManager;

/** The network core, sessions, keys and payment pieces of the container; [index] picks the one built. */
final class CoreProviders implements Function0<Object> {
    /**
     * Source of the context and of every provider field used below. The fields are read when
     * invoke runs, not when this provider is created.
     */
    private final DependencyContainer c;
    /**
     * Chooses the switch case. Index 12, and any index above 29, has no case and returns null.
     */
    private final int index;

    CoreProviders(DependencyContainer container, int index) {
        this.c = container;
        this.index = index;
    }

    @Override
    public Object invoke() {
        switch (index) {
            // The request factory uses the platform default SSL socket factory and a pin verifier
            // built with an empty set. It also gets a RequestLogger with enabled true, so each
            // exchange logs its method, URL and response code at debug level.
            case 0: return new RequestFactory(DependencyContainer.v(c.dependencyUpperQ1), HttpsURLConnection.getDefaultSSLSocketFactory(),
                    new CertificatePinVerifier(Collections.emptySet()), DependencyContainer.v(c.dependencyZ2),
                    DependencyContainer.v(c.dependencyC1), new RequestLogger(true), DependencyContainer.v(c.dependencyUpperB));
            // The three arguments fill ConnectionClient's requestFactory, sessionHolder and
            // exceptionMapper in that order. So dependencyK3 gives the request factory,
            // dependencyR3 the session holder and dependencyUpperB the exception mapper, which
            // holds wherever those fields appear below.
            case 1: return new ConnectionClient(DependencyContainer.v(c.dependencyK3), DependencyContainer.v(c.dependencyR3), DependencyContainer.v(c.dependencyUpperB));
            case 2: return new SessionHolder(DependencyContainer.v(c.dependencyUpperM0));
            // The logger gets a crash reporter built over the app context. recordException writes
            // each error to logcat and passes it on to that reporter.
            case 3: return new AppLogger(new ru.ok.tracer.lite.crash.report.CrashReporter(c.context));
            case 4: return new DeviceIdProvider(c.context);
            case 5: return new AppVersionProvider(c.context);
            case 6: return new ScoringManager(c.context);
            // Anonymous sessions get a fresh ApiHostProvider and an AppSignatureFactory over the
            // context, along with the request factory (K3) and the exception mapper (B).
            case 7: return new AnonymousSessionDependencies(DependencyContainer.v(c.dependencyK3), new ApiHostProvider(),
                    DependencyContainer.v(c.dependencyR2), new AppSignatureFactory(c.context), DependencyContainer.v(c.dependencyUpperB), c.context);
            // The anonymous and web session factories each get their own logger holder, both built
            // over the dependencyL3 value.
            case 8: return new AnonymousSessionFactory(DependencyContainer.v(c.dependencyUpperU0),
                    new AnonymousSessionLoggerHolder(DependencyContainer.v(c.dependencyL3)));
            // The web session factory is paired with the session holder (R3) inside
            // WebSessionDependencies.
            case 9: return new WebSessionDependencies(new WebSessionFactory(new AuthorizedSessionLoggerHolder(DependencyContainer.v(c.dependencyL3))),
                    DependencyContainer.v(c.dependencyR3));
            case 10: return new ru.rustore.sdk.pay.internal.purchase.product.domain.PurchaseProductInteractor(DependencyContainer.v(c.dependencyU0));
            case 11: return new SignatureLoggerHolder(DependencyContainer.v(c.dependencyUpperC), DependencyContainer.v(c.dependencyL3));
            // Key material is parsed by the PublicKeyParser singleton, and the key source comes
            // from dependencyV1.
            case 13: return new SignatureKeyProvider(DependencyContainer.v(c.dependencyV1), PublicKeyParser.INSTANCE);
            case 14: return new GetPublicKeyUseCase(DependencyContainer.v(c.dependencyUpperH));
            case 15: return new NetworkPublicKeyDataSource(DependencyContainer.v(c.dependencyUpperD0), new PublicKeyDtoDeserializer());
            // The public-key client sends through the same request factory (K3) as every other
            // request.
            case 16: return new PublicKeyHttpClient(DependencyContainer.v(c.dependencyK3), DependencyContainer.v(c.dependencyH2));
            // The public-key host provider is built over the session holder (R3).
            case 17: return new PublicKeyHostProvider(DependencyContainer.v(c.dependencyR3));
            case 18: return new ru.rustore.sdk.pay.internal.payment.data.PaymentApi(DependencyContainer.v(c.dependencyP3));
            case 19: return new ru.rustore.sdk.pay.internal.payment.data.PaymentRemoteDataSource(DependencyContainer.v(c.dependencyD1));
            case 20: return new ru.rustore.sdk.pay.internal.payment.data.PaymentMapper(new PurchaseTypeMapper(), DependencyContainer.v(c.dependencyL3));
            case 21: return new PayWithSbpInteractor(DependencyContainer.v(c.dependencyUpperR1), new ReturnUrlProvider(new Url("rustore://pay/sbp")),
                    DependencyContainer.v(c.dependencyU1));
            case 22: return new PayWithSavedCardUseCase(DependencyContainer.v(c.dependencyUpperR1), DependencyContainer.v(c.dependencyU1),
                    DependencyContainer.v(c.dependencyUpperF1));
            // Each repository this case builds starts with SdkTheme.LIGHT.
            case 23: return new ThemeRepository(new ThemeDataSource(SdkTheme.LIGHT));
            case 24: return new PaymentExtrasRemoteDataSource(new PaymentExtrasApi(DependencyContainer.v(c.dependencyP3)));
            // Coupon entries are mapped by a new CouponMapper, with the dependencyL3 value passed
            // alongside.
            case 25: return new ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasMapper(new CouponMapper(), DependencyContainer.v(c.dependencyL3));
            case 26: return new ru.rustore.sdk.pay.internal.payment.extras.domain.PaymentExtrasInteractor(DependencyContainer.v(c.dependencyUpperO0));
            case 27: return new ru.rustore.sdk.pay.internal.purchase.product.data.PurchaseRequestDependencies(DependencyContainer.v(c.dependencyP3),
                    DependencyContainer.v(c.dependencyB3), DependencyContainer.v(c.dependencyR2));
            // Needs no inputs from the container.
            case 28: return new ru.rustore.sdk.pay.internal.payment.type.domain.PaymentTypeInteractor();
            case 29: return new SecurityDataSource(DependencyContainer.v(c.dependencyR2));
            // No reader takes index 12's result.
            default: return null;
        }
    }
}
