package kotlinx.coroutines

import org.json.JSONObject
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.Price
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.Url

/**
 * Bound function reference; [index] selects which member of the bound receiver is invoked.
 */
class P(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    extraFlags: Int,
    val index: Int
) : kotlin.jvm.internal.g(arity, receiver, owner, name, signature, flags, extraFlags), Function1<Any?, Any?> {

    /**
     * Fixes index 4, so invoke casts the receiver to the class named here and parses a JSON
     * string; the receiver must be an instance of that class.
     */
    constructor(receiver: Any?) : this(
        1,
        receiver,
        ru.rustore.sdk.pay.internal.network.session.authorized.a::class.java,
        "deserialize",
        "deserialize(Ljava/lang/String;)Lru/rustore/sdk/pay/internal/network/session/Session\$Authorized;",
        0,
        0,
        4
    )

    /**
     * The index alone picks the branch, and each branch casts both p1 and the receiver to fixed
     * types. A reference whose index does not match its receiver fails with ClassCastException on
     * the first call.
     */
    override fun invoke(p1: Any?): Any? = when (index) {
        0 -> {
            val throwable = p1 as Throwable
            (e_2 as Q).l(throwable)
            Unit
        }
        1 -> {
            val result = p1 as ru.rustore.sdk.pay.internal.network.connection.i
            (e_2 as ru.rustore.sdk.pay.internal.network.connection.b).b(result)
        }
        2 -> {
            val result = p1 as ru.rustore.sdk.pay.internal.network.connection.i
            (e_2 as ru.rustore.sdk.pay.internal.network.connection.b).b(result)
        }
        3 -> {
            val result = p1 as ru.rustore.sdk.pay.internal.network.connection.i
            (e_2 as ru.rustore.sdk.pay.internal.network.connection.b).b(result)
        }
        4 -> {
            val authResult = p1 as String
            val deserializer = e_2 as ru.rustore.sdk.pay.internal.network.session.authorized.a
            // runCatching catches a malformed body or a missing key: getString throws when
            // "paymentBaseUrl" or "token" is absent.
            val authToken = runCatching {
                val json = JSONObject(authResult)
                val paymentBaseUrl = json.getString("paymentBaseUrl")
                val token = json.getString("token")
                // An absent "sandboxEnabled" key means false. A key that is present but not a
                // boolean throws and goes to the failure path.
                val sandboxEnabled = if (json.has("sandboxEnabled")) json.getBoolean("sandboxEnabled") else false
                ru.rustore.sdk.pay.internal.network.session.c(paymentBaseUrl, token, sandboxEnabled)
            }
            // onFailure runs outside runCatching, so the rethrown error reaches the caller after
            // it is reported. getOrNull()!! is therefore only reached with a value.
            authToken.onFailure { exception ->
                val message = "Error deserialization of authorized session. Message: ${exception.message}"
                val error = RuStorePaymentException.RuStorePaymentCommonException(message)
                ru.ok.tracer.lite.crash.report.a.a(deserializer.a.a, error)
                throw error
            }.getOrNull()!!
        }
        5 -> {
            val session = p1 as ru.rustore.sdk.pay.internal.network.session.e
            val repository = e_2 as ru.rustore.sdk.pay.internal.network.session.l
            val currentSession = repository.d
            // A d session is also kept in f, and a b session in e. A c session only replaces the
            // current one. Any other subtype leaves every holder unchanged.
            if (session is ru.rustore.sdk.pay.internal.network.session.d) {
                repository.f.a.set(session)
                currentSession.a.set(session)
            } else if (session is ru.rustore.sdk.pay.internal.network.session.b) {
                repository.e.a.set(session)
                currentSession.a.set(session)
            } else if (session is ru.rustore.sdk.pay.internal.network.session.c) {
                currentSession.a.set(session)
            }
            Unit
        }
        6 -> {
            val result = p1 as ru.rustore.sdk.pay.internal.network.c
            ru.rustore.sdk.pay.internal.payment.data.a.a(e_2 as ru.rustore.sdk.pay.internal.payment.data.a, result)
        }
        7 -> {
            val result = p1 as ru.rustore.sdk.pay.internal.network.c
            ru.rustore.sdk.pay.internal.payment.data.a.a(e_2 as ru.rustore.sdk.pay.internal.payment.data.a, result)
        }
        8 -> {
            val result = p1 as ru.rustore.sdk.pay.internal.network.c
            ru.rustore.sdk.pay.internal.payment.data.a.a(e_2 as ru.rustore.sdk.pay.internal.payment.data.a, result)
        }
        9 -> {
            val result = p1 as ru.rustore.sdk.pay.internal.network.c
            ru.rustore.sdk.pay.internal.payment.data.a.a(e_2 as ru.rustore.sdk.pay.internal.payment.data.a, result)
        }
        10 -> {
            val result = p1 as ru.rustore.sdk.pay.internal.network.connection.i
            (e_2 as ru.rustore.sdk.pay.internal.network.connection.b).b(result)
        }
        11 -> {
            val result = p1 as ru.rustore.sdk.pay.internal.network.connection.i
            (e_2 as ru.rustore.sdk.pay.internal.network.connection.b).b(result)
        }
        12 -> {
            val result = p1 as ru.rustore.sdk.pay.internal.network.connection.i
            (e_2 as ru.rustore.sdk.pay.internal.network.connection.b).b(result)
        }
        13 -> {
            val result = p1 as ru.rustore.sdk.pay.internal.network.connection.i
            (e_2 as ru.rustore.sdk.pay.internal.network.connection.b).b(result)
        }
        14 -> {
            val invoiceDto = p1 as ru.rustore.sdk.pay.internal.payment.data.b
            val mapper = e_2 as ru.rustore.sdk.pay.internal.payment.data.f
            val purchaseId = PurchaseId(invoiceDto.a_2)
            val invoiceId = InvoiceId(invoiceDto.b)
            // A null URL and a blank URL both fail here. Both are reported before the throw, so
            // the caller sees the same exception that was logged.
            val url = invoiceDto.c?.takeIf { !it.isBlank() }
                ?.let(::Url)
                ?: run {
                    val error = RuStorePaymentException.RuStorePaymentCommonException("The payment URL for new card is invalid")
                    ru.ok.tracer.lite.crash.report.a.a(mapper.b.a, error)
                    throw error
                }
            val paymentMethod = mapper.a.a(invoiceDto.e)
            ru.rustore.sdk.pay.internal.payment.domain.a(url, purchaseId, invoiceId, paymentMethod)
        }
        15 -> {
            val invoiceDto = p1 as ru.rustore.sdk.pay.internal.payment.data.b
            val mapper = e_2 as ru.rustore.sdk.pay.internal.payment.data.f
            val purchaseId = PurchaseId(invoiceDto.a_2)
            val invoiceId = InvoiceId(invoiceDto.b)
            // A missing URL is allowed for saved cards, a blank one is not.
            val url: Url? = invoiceDto.c
                ?.also {
                    // Blank fails and null passes. This differs from indices 14, 16 and 17, where
                    // null is rejected too.
                    if (it.isBlank()) {
                        val error = RuStorePaymentException.RuStorePaymentCommonException("The payment URL for new saved is invalid")
                        ru.ok.tracer.lite.crash.report.a.a(mapper.b.a, error)
                        throw error
                    }
                }
                ?.let(::Url)
            val paymentMethod = mapper.a.a(invoiceDto.e)
            ru.rustore.sdk.pay.internal.payment.domain.b(url, purchaseId, invoiceId, paymentMethod)
        }
        16 -> {
            val invoiceDto = p1 as ru.rustore.sdk.pay.internal.payment.data.b
            val mapper = e_2 as ru.rustore.sdk.pay.internal.payment.data.f
            val purchaseId = PurchaseId(invoiceDto.a_2)
            val invoiceId = InvoiceId(invoiceDto.b)
            val url = invoiceDto.c?.takeIf { !it.isBlank() }
                ?.let(::Url)
                ?: run {
                    val error = RuStorePaymentException.RuStorePaymentCommonException("The payment URL for sber pay is invalid")
                    ru.ok.tracer.lite.crash.report.a.a(mapper.b.a, error)
                    throw error
                }
            val paymentMethod = mapper.a.a(invoiceDto.e)
            ru.rustore.sdk.pay.internal.payment.domain.c(url, purchaseId, invoiceId, paymentMethod)
        }
        17 -> {
            val invoiceDto = p1 as ru.rustore.sdk.pay.internal.payment.data.b
            val mapper = e_2 as ru.rustore.sdk.pay.internal.payment.data.f
            val purchaseId = PurchaseId(invoiceDto.a_2)
            val invoiceId = InvoiceId(invoiceDto.b)
            val url = invoiceDto.c?.takeIf { !it.isBlank() }
                ?.let(::Url)
                ?: run {
                    val error = RuStorePaymentException.RuStorePaymentCommonException("The payment URL for sbp is invalid")
                    ru.ok.tracer.lite.crash.report.a.a(mapper.b.a, error)
                    throw error
                }
            val paymentMethod = mapper.a.a(invoiceDto.e)
            ru.rustore.sdk.pay.internal.payment.domain.d(url, purchaseId, invoiceId, paymentMethod)
        }
        18 -> {
            val result = p1 as ru.rustore.sdk.pay.internal.network.connection.i
            (e_2 as ru.rustore.sdk.pay.internal.network.connection.b).b(result)
        }
        19 -> {
            val dto = p1 as ru.rustore.sdk.pay.internal.payment.extras.data.c
            val mapper = e_2 as ru.rustore.sdk.pay.internal.payment.extras.data.f
            val paymentMethods = dto.a.map { resource ->
                ru.rustore.sdk.pay.internal.payment.method.data.d.a(resource)
            }
            // An empty method list is reported and thrown before coupons are read. The result is
            // never built without at least one method.
            if (paymentMethods.isEmpty()) {
                val error = IllegalStateException("Empty payment methods")
                ru.ok.tracer.lite.crash.report.a.a(mapper.c.a, error)
                throw error
            }
            val coupons = dto.b.map { resource ->
                mapper.a.a(resource)
            }
            // With no coupons the feature is the shared j.a instance, and the saved coupon in
            // dto.c is ignored.
            val couponFeature: ru.rustore.sdk.pay.internal.coupon.domain.model.m = if (coupons.isNotEmpty()) {
                val savedCoupon = dto.c
                // When dto.c is null the match is compared against null. The check below still
                // falls back to k, because both the match and the saved coupon must be non-null
                // for l.
                val selectedCoupon = coupons.firstOrNull { coupon ->
                    coupon.a_2 == savedCoupon?.a
                }
                if (selectedCoupon != null && savedCoupon != null) {
                    ru.rustore.sdk.pay.internal.coupon.domain.model.l(
                        Price(savedCoupon.b.toInt()),
                        Price(savedCoupon.c.toInt()),
                        savedCoupon.d,
                        selectedCoupon,
                        coupons
                    )
                } else {
                    ru.rustore.sdk.pay.internal.coupon.domain.model.k(coupons)
                }
            } else {
                ru.rustore.sdk.pay.internal.coupon.domain.model.j.a
            }
            ru.rustore.sdk.pay.internal.payment.extras.domain.b(
                paymentMethods,
                couponFeature,
                dto.d?.let { resource ->
                    ru.rustore.sdk.pay.internal.payment.method.data.d.a(resource)
                },
            )
        }
        20 -> {
            val bank = p1 as ru.rustore.sdk.pay.internal.bank.domain.b
            val viewModel = e_2 as ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.e
            // The view state is updated before the request is built, so it changes even if
            // building the request throws.
            viewModel.n.d(ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.b.b)
            val interactor = viewModel.h
            val purchaseId = viewModel.d_2
            // This field is reset before the payment chain starts.
            interactor.c.a = ru.rustore.sdk.pay.internal.purchase.active.domain.c.a
            val paymentRepository = interactor.a
            val paymentUrl = interactor.b.a()
            val paymentDataSource = paymentRepository.a
            val paymentApi = paymentDataSource.a_2
            val request = ru.rustore.sdk.pay.internal.payment.data.e.a(
                paymentApi, paymentUrl, null, null, null, null, "SBP", purchaseId, 30
            )
            val connection = paymentApi.a_2
            val createRequest = P(
                1, connection, ru.rustore.sdk.pay.internal.network.connection.b::class.java, "createRequest",
                "createRequest(Lru/rustore/sdk/pay/internal/network/connection/RequestType;)Lru/rustore/sdk/reactive/single/Single;",
                0, 0, 13
            )
            // Request chain: the request goes through createRequest (index 13), then getPaymentDto
            // (index 9), then mapToPaymentWithSbp (index 17). That last step throws when the SBP
            // URL is null or blank.
            val paymentDto = ru.rustore.sdk.install.identifier.internal.di.a.k(
                ru.rustore.sdk.reactive.single.i(request, createRequest, 0),
                P(
                    1, paymentDataSource, ru.rustore.sdk.pay.internal.payment.data.a::class.java, "getPaymentDto",
                    "getPaymentDto(Lru/rustore/sdk/pay/internal/network/NetworkRequestResult;)Lru/rustore/sdk/pay/internal/payment/data/PaymentDto;",
                    0, 0, 9
                )
            )
            val paymentMapper = paymentRepository.b
            // The mapped payment then goes to sbp.domain.a, which receives the same purchaseId and
            // interactor.
            val payment = ru.rustore.sdk.install.identifier.internal.di.a.k(
                ru.rustore.sdk.install.identifier.internal.di.a.k(
                    paymentDto,
                    P(
                        1, paymentMapper, ru.rustore.sdk.pay.internal.payment.data.f::class.java, "mapToPaymentWithSbp",
                        "mapToPaymentWithSbp(Lru/rustore/sdk/pay/internal/payment/data/PaymentDto;)Lru/rustore/sdk/pay/internal/payment/domain/Payment\$Sbp;",
                        0, 0, 17
                    )
                ),
                ru.rustore.sdk.pay.internal.payment.method.sbp.domain.a(purchaseId, interactor)
            )
            val observedPayment = _COROUTINE.a.F(payment, ru.rustore.sdk.reactive.core.f.b())
            val onError = ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.d(viewModel, 2)
            val onSuccess = ru.rustore.sdk.analytics.a(21, viewModel, bank)
            val observer = ru.rustore.sdk.reactive.observable.c(onError, onSuccess)
            // Subscription starts here. The observer is added to viewModel.p only after a is
            // called.
            observedPayment.a(observer)
            viewModel.p.add(observer)
            Unit
        }
        21 -> {
            val cardId = p1 as String
            val viewModel = e_2 as ru.rustore.sdk.pay.internal.presentation.viewmodel.card.a
            // The cast assumes the current state is an i. Any other state type throws
            // ClassCastException instead of ignoring the tap.
            val savedCardState = viewModel.d_2.S2.value as ru.rustore.sdk.pay.internal.presentation.viewmodel.card.i
            ru.rustore.sdk.pay.internal.presentation.viewmodel.card.g(
                savedCardState.a,
                savedCardState.b,
                savedCardState.c,
                savedCardState.d,
                savedCardState.e,
                savedCardState.f,
                savedCardState.g,
                savedCardState.h_2,
                savedCardState.i,
                savedCardState.j
            ).e(cardId)
            Unit
        }
        22 -> {
            val cardId = p1 as String
            val viewModel = e_2 as ru.rustore.sdk.pay.internal.presentation.viewmodel.card.e
            val savedCardState = viewModel.d_2.S2.value as ru.rustore.sdk.pay.internal.presentation.viewmodel.card.i
            ru.rustore.sdk.pay.internal.presentation.viewmodel.card.g(
                savedCardState.a,
                savedCardState.b,
                savedCardState.c,
                savedCardState.d,
                savedCardState.e,
                savedCardState.f,
                savedCardState.g,
                savedCardState.h_2,
                savedCardState.i,
                savedCardState.j
            ).e(cardId)
            Unit
        }
        23 -> {
            val couponId = (p1 as ru.rustore.sdk.pay.internal.coupon.domain.model.b).a
            val viewModel = e_2 as ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.i
            val analyticsData = viewModel.j
            val mutableState = viewModel.e.f_2 as ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.h?
            if (mutableState is ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.e && analyticsData != null) {
                val selectedCoupon = mutableState.a.firstOrNull { coupon -> coupon.f }
                // Only a coupon other than the already selected one triggers a change.
                if (selectedCoupon?.a_2 != couponId) {
                    val analytics = viewModel.d_2.p2.value as ru.rustore.sdk.pay.internal.presentation.analytics.h
                    val params = buildMap {
                        putAll(analytics.a.a())
                        put("id_coupon", couponId)
                        put("rustore_payment", analyticsData.a.d)
                        put("invoiceId", analyticsData.b.value)
                    }
                    analytics.b.a("paySheetCouponSheet.select", params)
                    // The state is set to g.a before c is called, so c runs with that state
                    // already published.
                    viewModel.e.d(ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.g.a)
                    viewModel.c(couponId, mutableState.b, mutableState.a)
                }
            }
            Unit
        }
        24 -> {
            val paymentMethod = p1 as ru.rustore.sdk.pay.internal.payment.method.domain.f
            val viewModel = e_2 as ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod.d
            val mutableState = viewModel.f_2.f_2 as? ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod.a
            if (mutableState != null) {
                // Each j entry is rebuilt, and its flag is true only when its method equals the
                // tapped one. For example, with three j entries and the second tapped, the flags
                // become false, true, false. k entries are kept as they are, and any other UI type
                // throws.
                val selectedPaymentMethods = mutableState.a
                    .map { paymentMethodUI ->
                        when (paymentMethodUI) {
                            is ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.j ->
                                ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.j(
                                    paymentMethodUI.a,
                                    paymentMethodUI.a == paymentMethod
                                )
                            is ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.k -> paymentMethodUI
                            else -> throw androidx.fragment.app.G()
                        }
                    }
                val analyticsData = viewModel.h_2
                // Analytics is optional: the selection below is applied even when h_2 is null.
                if (analyticsData != null) {
                    val analytics = viewModel.d_2.m2.value as ru.rustore.sdk.pay.internal.presentation.analytics.l
                    val params = buildMap {
                        putAll(analytics.a.a())
                        put("rustore_payment", analyticsData.a.d)
                        put("invoiceId", analyticsData.c.value)
                        put("purchaseId", analyticsData.b.value)
                        put("method_type", ru.rustore.sdk.pay.internal.presentation.analytics.c.b(paymentMethod))
                    }
                    analytics.b.a("PaySheetPaymentMethodSelect", params)
                }
                // An e method is still shown as selected in the new state, but it is not written
                // to the holder or passed on through b.b.
                if (paymentMethod !is ru.rustore.sdk.pay.internal.payment.method.domain.e) {
                    val featureHolder = viewModel.d_2.x1.value as ru.rustore.sdk.pay.internal.payment.method.data.a
                    featureHolder.a = paymentMethod
                    featureHolder.b.b(paymentMethod)
                }
                // c and d are copied from the old state, so only the list and the selected method
                // change.
                viewModel.f_2.d(
                    ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod.a(
                        selectedPaymentMethods,
                        paymentMethod,
                        mutableState.c,
                        mutableState.d,
                    )
                )
            }
            Unit
        }
        25 -> {
            val paymentMethod = p1 as ru.rustore.sdk.pay.internal.payment.method.domain.f
            (e_2 as ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.p).g(paymentMethod)
            Unit
        }
        26 -> {
            val url = p1 as String
            val viewModel = e_2 as ru.rustore.sdk.pay.internal.presentation.viewmodel.webauth.b
            val authenticator = viewModel.f
            val authUrl = viewModel.d_2
            val sessionSource = ru.rustore.sdk.reactive.single.c(
                androidx.fragment.app.m(authenticator, url, authUrl, 2)
            )
            val sessionRepository = authenticator.b
            // The authorized session is stored through l.set (index 5) before the observer sees
            // it. A session whose subtype l does not handle is passed on without being stored.
            val storedSession = ru.rustore.sdk.install.identifier.internal.di.a.k(
                sessionSource,
                P(
                    1, sessionRepository, ru.rustore.sdk.pay.internal.network.session.l::class.java, "set",
                    "set(Lru/rustore/sdk/pay/internal/network/session/Session;)V", 0, 0, 5
                )
            )
            // D with f.a() is applied before F with f.b(), and the chain keeps that order.
            val observedSession = _COROUTINE.a.F(
                com.google.android.gms.common.wrappers.a.D(storedSession, ru.rustore.sdk.reactive.core.f.a()),
                ru.rustore.sdk.reactive.core.f.b()
            )
            val onError = ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.q(
                1, viewModel, ru.rustore.sdk.pay.internal.presentation.viewmodel.webauth.b::class.java, "handleError",
                "handleError(Ljava/lang/Throwable;)V", 0, 0, 4
            )
            // Index 27 on androidx.fragment.app.p parses error strings; see branch 27 below.
            val onSuccess = androidx.fragment.app.p(27, viewModel)
            val observer = ru.rustore.sdk.reactive.observable.c(onError, onSuccess)
            observedSession.a(observer)
            viewModel.m.add(observer)
            Unit
        }
        27 -> {
            val errorString = p1 as String
            val viewModel = e_2 as ru.rustore.sdk.pay.internal.presentation.viewmodel.webauth.b
            // Fields missing from valid JSON get their own defaults. Input that is not JSON falls
            // back to the same defaults as a whole, and errorId becomes empty in both cases.
            val error = runCatching {
                val json = JSONObject(errorString)
                val errorCode = json.optString("errorCode", "Internal error")
                val message = json.optString("message", "Internal error")
                val errorId = json.optString("errorId", "")
                RuStorePaymentException.RuStorePaymentNetworkException(errorCode, errorId, message)
            }.getOrElse {
                RuStorePaymentException.RuStorePaymentNetworkException("Internal error", "", "Internal error")
            }
            viewModel.c(error)
            Unit
        }
        28 -> {
            val result = p1 as ru.rustore.sdk.pay.internal.purchase.domain.k
            val viewModel = e_2 as ru.rustore.sdk.pay.internal.presentation.viewmodel.externalpayment.d
            // Only a j result while the state is b leads to navigation. A j result in any other
            // state does nothing. An i result is reported as a rejection, and other k subtypes are
            // ignored.
            if (result is ru.rustore.sdk.pay.internal.purchase.domain.j) {
                val state = viewModel.g.f_2 as ru.rustore.sdk.pay.internal.presentation.viewmodel.externalpayment.c?
                if (state is ru.rustore.sdk.pay.internal.presentation.viewmodel.externalpayment.b) {
                    // The result is built from the state's a, not from the incoming result.
                    val purchaseResult = ru.rustore.sdk.pay.internal.purchase.result.domain.i(state.a)
                    val router = viewModel.d_2.G2.value as ru.rustore.sdk.pay.internal.presentation.navigation.router.c
                    router.a.e(purchaseResult)
                }
            } else if (result is ru.rustore.sdk.pay.internal.purchase.domain.i) {
                viewModel.c(RuStorePaymentException.RuStorePaymentCommonException("External payment was rejected"))
            }
            Unit
        }
        else -> {
            // Every index outside 0..28 lands here and assumes a Throwable and an
            // externalpayment.d receiver.
            val throwable = p1 as Throwable
            (e_2 as ru.rustore.sdk.pay.internal.presentation.viewmodel.externalpayment.d).c(throwable)
            Unit
        }
    }
}
