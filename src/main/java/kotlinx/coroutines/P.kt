/*
 * Runs one of many unrelated SDK operations from a single Function1, choosing the branch by the
 * index fixed at construction, so one class can stand in for network request creation, DTO
 * extraction, DTO-to-domain mapping, session storage and view-model event handlers. Each branch
 * casts p1 and e_2 to the types it expects, and a mismatch throws ClassCastException before any
 * work is done. Some branches build further P instances with other indexes and pass them on:
 * branch 20 builds indexes 13, 9 and 17 for its payment request, and branch 26 builds index 5 to
 * store a session. Mapping branches return the built value, and handler branches return Unit.
 */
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
     * Fixes arity 1, the AuthorizedSessionLoggerHolder class, the name deserialize with its JVM
     * signature, and index 4, so an instance built from a receiver alone always runs the JSON
     * session branch. That receiver must be castable to AuthorizedSessionLoggerHolder when the
     * instance is invoked, or branch 4 throws ClassCastException.
     */
    constructor(receiver: Any?) : this(
        1,
        receiver,
        ru.rustore.sdk.pay.internal.network.session.authorized.AuthorizedSessionLoggerHolder::class.java,
        "deserialize",
        "deserialize(Ljava/lang/String;)Lru/rustore/sdk/pay/internal/network/session/Session\$Authorized;",
        0,
        0,
        4
    )

    /**
     * Only the branch equal to index runs, and index is a val, so a given instance always takes
     * the same path. Branches 1 to 3, 10 to 13 and 18 have identical bodies, and so do branches 6
     * to 9. They differ only in the index number a caller picked.
     */
    override fun invoke(p1: Any?): Any? = when (index) {
        0 -> {
            // Branch 0 needs a Throwable, passes it to l on e_2 cast to Q, and returns Unit
            // instead of any value from that call.
            val throwable = p1 as Throwable
            (e_2 as Q).l(throwable)
            Unit
        }
        1 -> {
            // The value returned by createRequest is passed straight back to the caller, and
            // nothing else is done with it here.
            val result = p1 as ru.rustore.sdk.pay.internal.network.connection.ConnectionRequest
            (e_2 as ru.rustore.sdk.pay.internal.network.connection.ConnectionClient).createRequest(result)
        }
        2 -> {
            val result = p1 as ru.rustore.sdk.pay.internal.network.connection.ConnectionRequest
            (e_2 as ru.rustore.sdk.pay.internal.network.connection.ConnectionClient).createRequest(result)
        }
        3 -> {
            val result = p1 as ru.rustore.sdk.pay.internal.network.connection.ConnectionRequest
            (e_2 as ru.rustore.sdk.pay.internal.network.connection.ConnectionClient).createRequest(result)
        }
        4 -> {
            // Branch 4 expects a JSON object string in which paymentBaseUrl and token are required
            // strings and sandboxEnabled is an optional boolean.
            val authResult = p1 as String
            val deserializer = e_2 as ru.rustore.sdk.pay.internal.network.session.authorized.AuthorizedSessionLoggerHolder
            // runCatching captures both malformed JSON and a missing required key, because
            // getString throws JSONException for an absent key, so every parse failure takes the
            // single onFailure path below.
            val authToken = runCatching {
                val json = JSONObject(authResult)
                val paymentBaseUrl = json.getString("paymentBaseUrl")
                val token = json.getString("token")
                // An absent sandboxEnabled means false, while a present non-boolean value makes
                // getBoolean throw and fails the whole parse. For example,
                // {"paymentBaseUrl":"u","token":"t"} yields a WebAuthorizedSession with sandbox
                // off.
                val sandboxEnabled = if (json.has("sandboxEnabled")) json.getBoolean("sandboxEnabled") else false
                ru.rustore.sdk.pay.internal.network.session.WebAuthorizedSession(paymentBaseUrl, token, sandboxEnabled)
            }
            // On failure the exception message is wrapped in a common payment exception, reported
            // through CrashReporter with the deserializer's tracer, and thrown. As a result
            // getOrNull is reached only on success, and the !! never meets null.
            authToken.onFailure { exception ->
                val message = "Error deserialization of authorized session. Message: ${exception.message}"
                val error = RuStorePaymentException.RuStorePaymentCommonException(message)
                ru.ok.tracer.lite.crash.report.CrashReporter.report(deserializer.logger.tracer, error)
                throw error
            }.getOrNull()!!
        }
        5 -> {
            // Branch 5 stores a Session according to its runtime subtype and returns Unit.
            val session = p1 as ru.rustore.sdk.pay.internal.network.session.Session
            val repository = e_2 as ru.rustore.sdk.pay.internal.network.session.SessionHolder
            val currentSession = repository.sessionStore
            // A user session is also kept in userStore, and an anonymous one in tokenStore. A web
            // session only replaces the current one.
            if (session is ru.rustore.sdk.pay.internal.network.session.AuthorizedSession) {
                // For both user and anonymous sessions, the subtype-specific store is written
                // first and sessionStore second.
                repository.userStore.reference.set(session)
                currentSession.reference.set(session)
            } else if (session is ru.rustore.sdk.pay.internal.network.session.AnonymousSession) {
                repository.tokenStore.reference.set(session)
                currentSession.reference.set(session)
            } else if (session is ru.rustore.sdk.pay.internal.network.session.WebAuthorizedSession) {
                currentSession.reference.set(session)
            }
            // A Session of any other subtype changes no store, and Unit is still returned.
            Unit
        }
        6 -> {
            // Branches 6 to 9 pass a network result to getPaymentDto and return the DTO it builds.
            // Branch 20 binds index 9 to reach this body.
            val result = p1 as ru.rustore.sdk.pay.internal.network.NetworkRequestResult
            (e_2 as ru.rustore.sdk.pay.internal.payment.data.PaymentRemoteDataSource).getPaymentDto(result)
        }
        7 -> {
            val result = p1 as ru.rustore.sdk.pay.internal.network.NetworkRequestResult
            (e_2 as ru.rustore.sdk.pay.internal.payment.data.PaymentRemoteDataSource).getPaymentDto(result)
        }
        8 -> {
            val result = p1 as ru.rustore.sdk.pay.internal.network.NetworkRequestResult
            (e_2 as ru.rustore.sdk.pay.internal.payment.data.PaymentRemoteDataSource).getPaymentDto(result)
        }
        9 -> {
            val result = p1 as ru.rustore.sdk.pay.internal.network.NetworkRequestResult
            (e_2 as ru.rustore.sdk.pay.internal.payment.data.PaymentRemoteDataSource).getPaymentDto(result)
        }
        10 -> {
            val result = p1 as ru.rustore.sdk.pay.internal.network.connection.ConnectionRequest
            (e_2 as ru.rustore.sdk.pay.internal.network.connection.ConnectionClient).createRequest(result)
        }
        11 -> {
            val result = p1 as ru.rustore.sdk.pay.internal.network.connection.ConnectionRequest
            (e_2 as ru.rustore.sdk.pay.internal.network.connection.ConnectionClient).createRequest(result)
        }
        12 -> {
            val result = p1 as ru.rustore.sdk.pay.internal.network.connection.ConnectionRequest
            (e_2 as ru.rustore.sdk.pay.internal.network.connection.ConnectionClient).createRequest(result)
        }
        13 -> {
            val result = p1 as ru.rustore.sdk.pay.internal.network.connection.ConnectionRequest
            (e_2 as ru.rustore.sdk.pay.internal.network.connection.ConnectionClient).createRequest(result)
        }
        14 -> {
            // Branches 14, 16 and 17 share one shape. a_2 is wrapped in PurchaseId, b in
            // InvoiceId, e goes through mapper.a.a, and c must be a non-blank URL.
            val invoiceDto = p1 as ru.rustore.sdk.pay.internal.payment.data.PaymentDto
            val mapper = e_2 as ru.rustore.sdk.pay.internal.payment.data.PaymentMapper
            val purchaseId = PurchaseId(invoiceDto.a_2)
            val invoiceId = InvoiceId(invoiceDto.b)
            // A null, empty or whitespace-only c falls into run, which reports and throws, so the
            // payment built below always holds a URL. For example, "  " is blank and throws, while
            // "x" becomes Url("x").
            val url = invoiceDto.c?.takeIf { !it.isBlank() }
                ?.let(::Url)
                ?: run {
                    val error = RuStorePaymentException.RuStorePaymentCommonException("The payment URL for new card is invalid")
                    ru.ok.tracer.lite.crash.report.CrashReporter.report(mapper.b.tracer, error)
                    throw error
                }
            // The method is mapped only after the URL check passes, so an invalid URL throws
            // before mapper.a.a is called.
            val paymentMethod = mapper.a.a(invoiceDto.e)
            ru.rustore.sdk.pay.internal.payment.domain.UrlPayment(url, purchaseId, invoiceId, paymentMethod)
        }
        15 -> {
            val invoiceDto = p1 as ru.rustore.sdk.pay.internal.payment.data.PaymentDto
            val mapper = e_2 as ru.rustore.sdk.pay.internal.payment.data.PaymentMapper
            val purchaseId = PurchaseId(invoiceDto.a_2)
            val invoiceId = InvoiceId(invoiceDto.b)
            // A missing URL is allowed for saved cards, a blank one is not.
            val url: Url? = invoiceDto.c
                ?.also {
                    // A blank c is reported and thrown. A null c skips both also and let, which
                    // leaves url null for SavedCardPayment.
                    if (it.isBlank()) {
                        val error = RuStorePaymentException.RuStorePaymentCommonException("The payment URL for new saved is invalid")
                        ru.ok.tracer.lite.crash.report.CrashReporter.report(mapper.b.tracer, error)
                        throw error
                    }
                }
                ?.let(::Url)
            // As in branch 14, the method is mapped only after the URL check, so a blank URL
            // throws before this line.
            val paymentMethod = mapper.a.a(invoiceDto.e)
            ru.rustore.sdk.pay.internal.payment.domain.SavedCardPayment(url, purchaseId, invoiceId, paymentMethod)
        }
        16 -> {
            val invoiceDto = p1 as ru.rustore.sdk.pay.internal.payment.data.PaymentDto
            val mapper = e_2 as ru.rustore.sdk.pay.internal.payment.data.PaymentMapper
            val purchaseId = PurchaseId(invoiceDto.a_2)
            val invoiceId = InvoiceId(invoiceDto.b)
            // This is the same check as branch 14; only the error message and the resulting
            // payment type differ.
            val url = invoiceDto.c?.takeIf { !it.isBlank() }
                ?.let(::Url)
                ?: run {
                    val error = RuStorePaymentException.RuStorePaymentCommonException("The payment URL for sber pay is invalid")
                    ru.ok.tracer.lite.crash.report.CrashReporter.report(mapper.b.tracer, error)
                    throw error
                }
            val paymentMethod = mapper.a.a(invoiceDto.e)
            ru.rustore.sdk.pay.internal.payment.domain.SberPayPayment(url, purchaseId, invoiceId, paymentMethod)
        }
        // Branch 17 is the body that branch 20 binds under the name mapToPaymentWithSbp.
        17 -> {
            val invoiceDto = p1 as ru.rustore.sdk.pay.internal.payment.data.PaymentDto
            val mapper = e_2 as ru.rustore.sdk.pay.internal.payment.data.PaymentMapper
            val purchaseId = PurchaseId(invoiceDto.a_2)
            val invoiceId = InvoiceId(invoiceDto.b)
            // This is the same non-blank check as branches 14 and 16, with a message for this
            // payment type.
            val url = invoiceDto.c?.takeIf { !it.isBlank() }
                ?.let(::Url)
                ?: run {
                    val error = RuStorePaymentException.RuStorePaymentCommonException("The payment URL for sbp is invalid")
                    ru.ok.tracer.lite.crash.report.CrashReporter.report(mapper.b.tracer, error)
                    throw error
                }
            val paymentMethod = mapper.a.a(invoiceDto.e)
            ru.rustore.sdk.pay.internal.payment.domain.SbpPayment(url, purchaseId, invoiceId, paymentMethod)
        }
        18 -> {
            val result = p1 as ru.rustore.sdk.pay.internal.network.connection.ConnectionRequest
            (e_2 as ru.rustore.sdk.pay.internal.network.connection.ConnectionClient).createRequest(result)
        }
        19 -> {
            // Branch 19 builds PaymentExtras. Every payment method resource is mapped before the
            // emptiness check, so a failing mapToModel throws before that check is reached.
            val dto = p1 as ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasDto
            val mapper = e_2 as ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasMapper
            val paymentMethods = dto.paymentMethods.map { resource ->
                ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodMapper.mapToModel(resource)
            }
            // An empty method list is reported and thrown as IllegalStateException. This is the
            // only branch here whose own failure is not a RuStorePaymentException.
            if (paymentMethods.isEmpty()) {
                val error = IllegalStateException("Empty payment methods")
                ru.ok.tracer.lite.crash.report.CrashReporter.report(mapper.logger.tracer, error)
                throw error
            }
            // Coupons are mapped only once the payment method list has passed the check.
            val coupons = dto.coupons.map { resource ->
                mapper.couponMapper.a(resource)
            }
            // With no coupons the feature is the shared NoCouponFeature.INSTANCE instance, and the saved coupon in
            // dto.savedCoupon is ignored.
            val couponFeature: ru.rustore.sdk.pay.internal.coupon.domain.model.CouponFeature = if (coupons.isNotEmpty()) {
                val savedCoupon = dto.savedCoupon
                // When dto.savedCoupon is null the match is compared against null. The check below still
                // falls back to ActiveCouponFeature, because both the match and the saved coupon must be
                // non-null for AppliedCouponFeature.
                val selectedCoupon = coupons.firstOrNull { coupon ->
                    coupon.couponId == savedCoupon?.couponId
                }
                // Both the listed coupon and savedCoupon supply data: prices and discount come
                // from savedCoupon through toInt, while the selected coupon object comes from the
                // list. For example, with listed ids A and B, a saved id B gives
                // AppliedCouponFeature with B selected, and a saved id C gives
                // ActiveCouponFeature.
                if (selectedCoupon != null && savedCoupon != null) {
                    ru.rustore.sdk.pay.internal.coupon.domain.model.AppliedCouponFeature(
                        Price(savedCoupon.originalPrice.toInt()),
                        Price(savedCoupon.totalPrice.toInt()),
                        savedCoupon.discount,
                        selectedCoupon,
                        coupons
                    )
                } else {
                    ru.rustore.sdk.pay.internal.coupon.domain.model.ActiveCouponFeature(coupons)
                }
            } else {
                ru.rustore.sdk.pay.internal.coupon.domain.model.NoCouponFeature.INSTANCE
            }
            // savedMethod is optional. It goes through the same mapper as the method list, and an
            // absent savedMethod becomes null.
            ru.rustore.sdk.pay.internal.payment.extras.domain.PaymentExtras(
                paymentMethods,
                couponFeature,
                dto.savedMethod?.let { resource ->
                    ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodMapper.mapToModel(resource)
                },
            )
        }
        20 -> {
            // Branch 20 starts an SBP payment for the tapped bank. It publishes Pending, marks the
            // active purchase as SBP, then builds the request-to-payment chain and subscribes to
            // it.
            val bank = p1 as ru.rustore.sdk.pay.internal.bank.domain.BankItem
            val viewModel = e_2 as ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.BankViewModel
            viewModel.state.d(ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.BankSelectionViewModel.State.Pending)
            val interactor = viewModel.sbpInteractor
            val purchaseId = viewModel.purchaseId
            // The active purchase is switched before any request is built, so it stays SBP even if
            // the request fails later.
            interactor.activePurchaseDataSource.activePurchase = ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseWithSbp.INSTANCE
            val paymentRepository = interactor.paymentRepository
            val paymentUrl = interactor.returnUrlProvider.a()
            val paymentDataSource = paymentRepository.remoteDataSource
            val paymentApi = paymentDataSource.api
            // Only the return URL, the method code SBP and the purchase id are filled in; the four
            // other arguments are null.
            val request = paymentApi.createPaymentRequest(
                paymentUrl, null, null, null, null, "SBP", purchaseId
            )
            val connection = paymentApi.connection
            // Index 13 makes this instance call createRequest on the connection, matching the name
            // and signature it carries.
            val createRequest = P(
                1, connection, ru.rustore.sdk.pay.internal.network.connection.ConnectionClient::class.java, "createRequest",
                "createRequest(Lru/rustore/sdk/pay/internal/network/connection/RequestType;)Lru/rustore/sdk/reactive/single/Single;",
                0, 0, 13
            )
            // The request is paired with createRequest in MappedSingle, and the P with index 9
            // calls getPaymentDto on paymentDataSource for the network result.
            val paymentDto = ru.rustore.sdk.install.identifier.internal.di.a.k(
                ru.rustore.sdk.reactive.single.MappedSingle(request, createRequest, 0),
                P(
                    1, paymentDataSource, ru.rustore.sdk.pay.internal.payment.data.PaymentRemoteDataSource::class.java, "getPaymentDto",
                    "getPaymentDto(Lru/rustore/sdk/pay/internal/network/NetworkRequestResult;)Lru/rustore/sdk/pay/internal/payment/data/PaymentDto;",
                    0, 0, 9
                )
            )
            val paymentMapper = paymentRepository.mapper
            // The mapped payment then goes to SbpPaymentMapper, which receives the same purchaseId and
            // interactor.
            val payment = ru.rustore.sdk.install.identifier.internal.di.a.k(
                ru.rustore.sdk.install.identifier.internal.di.a.k(
                    paymentDto,
                    P(
                        1, paymentMapper, ru.rustore.sdk.pay.internal.payment.data.PaymentMapper::class.java, "mapToPaymentWithSbp",
                        "mapToPaymentWithSbp(Lru/rustore/sdk/pay/internal/payment/data/PaymentDto;)Lru/rustore/sdk/pay/internal/payment/domain/SbpPayment;",
                        0, 0, 17
                    )
                ),
                ru.rustore.sdk.pay.internal.payment.method.sbp.domain.SbpPaymentMapper(purchaseId, interactor)
            )
            val observedPayment = _COROUTINE.a.F(payment, ru.rustore.sdk.reactive.core.SchedulerProvider.main())
            val onError = viewModel::handleError
            // Errors go to handleError on the view model, while the success callback is given both
            // the view model and the tapped bank.
            val onSuccess = ru.rustore.sdk.analytics.SwitchFunction(21, viewModel, bank)
            val observer = ru.rustore.sdk.reactive.observable.CallbackObserver(onError, onSuccess)
            // Subscription starts here. The observer is added to viewModel.disposables only after subscribe is
            // called.
            observedPayment.subscribe(observer)
            viewModel.disposables.add(observer)
            Unit
        }
        21 -> {
            // Branch 21 builds a new CardPaymentUseCase from the component's card state on every
            // call and hands it the received string, so no use case survives between calls.
            val cardId = p1 as String
            val viewModel = e_2 as ru.rustore.sdk.pay.internal.presentation.viewmodel.card.PurchaseWithNewCardViewModel
            // The container's card bundle (ViewModelProviders 0).
            val savedCardState = viewModel.component.cardState
            ru.rustore.sdk.pay.internal.presentation.viewmodel.card.CardPaymentUseCase(
                savedCardState.successUrlRepository,
                savedCardState.failureUrlRepository,
                savedCardState.getActivePurchaseUseCase,
                savedCardState.getPurchaseApplicationUseCase,
                savedCardState.getProductPurchaseUseCase,
                savedCardState.rejectPurchaseUseCase,
                savedCardState.router,
                savedCardState.analytics,
                savedCardState.postMessageFactory,
                savedCardState.logger
            ).handlePostMessage(cardId)
            Unit
        }
        22 -> {
            // Branch 22 repeats branch 21 for the saved-card view model, passing the same ten
            // fields of cardState in the same order.
            val cardId = p1 as String
            val viewModel = e_2 as ru.rustore.sdk.pay.internal.presentation.viewmodel.card.PurchaseWithSavedCardViewModel
            val savedCardState = viewModel.component.cardState
            ru.rustore.sdk.pay.internal.presentation.viewmodel.card.CardPaymentUseCase(
                savedCardState.successUrlRepository,
                savedCardState.failureUrlRepository,
                savedCardState.getActivePurchaseUseCase,
                savedCardState.getPurchaseApplicationUseCase,
                savedCardState.getProductPurchaseUseCase,
                savedCardState.rejectPurchaseUseCase,
                savedCardState.router,
                savedCardState.analytics,
                savedCardState.postMessageFactory,
                savedCardState.logger
            ).handlePostMessage(cardId)
            Unit
        }
        23 -> {
            // Branch 23 handles a coupon tap. Nothing happens unless the state is CouponsLoaded
            // and analyticsParams is non-null, so a tap during loading, or without analytics data,
            // is dropped.
            val couponId = (p1 as ru.rustore.sdk.pay.internal.presentation.model.CouponUiModel).id
            val viewModel = e_2 as ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponViewModel
            val analyticsData = viewModel.analyticsParams
            val mutableState = viewModel.state.f_2
            if (mutableState is ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponsLoaded && analyticsData != null) {
                val selectedCoupon = mutableState.coupons.firstOrNull { coupon -> coupon.selected }
                // Only a coupon other than the already selected one triggers a change.
                if (selectedCoupon?.id != couponId) {
                    val analytics = viewModel.dependencies.dependencyP2.value as ru.rustore.sdk.pay.internal.presentation.analytics.PayAnalytics
                    // Provider params are added first, so the three keys put afterwards replace
                    // any provider entries with the same names.
                    val params = buildMap {
                        putAll(analytics.paramsProvider.provide())
                        put("id_coupon", couponId)
                        put("rustore_payment", analyticsData.paymentType.code)
                        put("invoiceId", analyticsData.invoiceId.value)
                    }
                    analytics.tracker.track("paySheetCouponSheet.select", params)
                    // The state is set to CouponsLoading before selectCoupon is called, so it runs with that state
                    // already published.
                    viewModel.state.d(ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponsLoading)
                    viewModel.selectCoupon(couponId, mutableState.purchaseId, mutableState.coupons)
                }
            }
            Unit
        }
        24 -> {
            // Branch 24 handles a payment method tap. When the current state is not a
            // PaymentMethodState, as? yields null and the tap is ignored.
            val paymentMethod = p1 as ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod
            val viewModel = e_2 as ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod.PaymentMethodViewModel
            val mutableState = viewModel.state.f_2 as? ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.PaymentMethodState
            if (mutableState != null) {
                // Each MethodWithSelection entry is rebuilt, and its flag is true only when its method equals the
                // tapped one. For example, with three such entries and the second tapped, the flags
                // become false, true, false. The header is kept as it is, and any other UI type
                // throws.
                val selectedPaymentMethods = mutableState.paymentMethods
                    .map { paymentMethodUI ->
                        when (paymentMethodUI) {
                            is ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.MethodWithSelection ->
                                ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.MethodWithSelection(
                                    paymentMethodUI.method,
                                    paymentMethodUI.method == paymentMethod
                                )
                            is ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.PaymentMethodHeader -> paymentMethodUI
                            else -> throw androidx.fragment.app.G()
                        }
                    }
                val analyticsData = viewModel.analyticsData
                // Analytics is optional: the selection below is applied even when analyticsData is null.
                if (analyticsData != null) {
                    val analytics = viewModel.dependencies.dependencyM2.value as ru.rustore.sdk.pay.internal.presentation.analytics.PayAnalytics
                    // As in branch 23, method_type and the three id keys are put after the
                    // provider params and so override provider values with the same keys.
                    val params = buildMap {
                        putAll(analytics.paramsProvider.provide())
                        put("rustore_payment", analyticsData.paymentType.code)
                        put("invoiceId", analyticsData.invoiceId.value)
                        put("purchaseId", analyticsData.purchaseId.value)
                        put("method_type", ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsEvents.methodType(paymentMethod))
                    }
                    analytics.tracker.track("PaySheetPaymentMethodSelect", params)
                }
                // A NewCard method is still shown as selected in the new state, but it is not written
                // to the holder or passed on through savedMethodRepository.b.
                if (paymentMethod !is ru.rustore.sdk.pay.internal.payment.method.domain.NewCard) {
                    // Only for methods other than NewCard is the method kept in the holder and
                    // passed to savedMethodRepository.b.
                    val featureHolder = viewModel.dependencies.dependencyX1.value as ru.rustore.sdk.pay.internal.payment.method.data.SelectedPaymentMethodHolder
                    featureHolder.selectedMethod = paymentMethod
                    featureHolder.savedMethodRepository.b(paymentMethod)
                }
                // The price and promo flag are copied from the old state, so only the list and the selected method
                // change.
                viewModel.state.d(
                    ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.PaymentMethodState(
                        selectedPaymentMethods,
                        paymentMethod,
                        mutableState.price,
                        mutableState.promoTariffContentVisible,
                    )
                )
            }
            Unit
        }
        25 -> {
            // Branch 25 only forwards the method to selectPaymentMethod on the
            // PurchaseCreationViewModel and returns Unit.
            val paymentMethod = p1 as ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod
            (e_2 as ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.PurchaseCreationViewModel).selectPaymentMethod(paymentMethod)
            Unit
        }
        26 -> {
            // Branch 26 exchanges a URL for a session. A callable built from the authenticator,
            // the URL and authUrl feeds a SingleFromCallable, and the resulting session is stored
            // before the observer receives it.
            val url = p1 as String
            val viewModel = e_2 as ru.rustore.sdk.pay.internal.presentation.viewmodel.webauth.WebAuthViewModel
            val authenticator = viewModel.authenticator
            val authUrl = viewModel.authUrl
            val sessionSource = ru.rustore.sdk.reactive.single.SingleFromCallable(
                androidx.fragment.app.m(authenticator, url, authUrl, 2)
            )
            val sessionRepository = authenticator.sessionManager
            // The authorized session is stored through SessionHolder.set (index 5) before the observer sees
            // it. A session whose subtype SessionHolder does not handle is passed on without being stored.
            val storedSession = ru.rustore.sdk.install.identifier.internal.di.a.k(
                sessionSource,
                P(
                    1, sessionRepository, ru.rustore.sdk.pay.internal.network.session.SessionHolder::class.java, "set",
                    "set(Lru/rustore/sdk/pay/internal/network/session/Session;)V", 0, 0, 5
                )
            )
            // D with SchedulerProvider.io() is applied before F with SchedulerProvider.main(), and the chain keeps that order.
            val observedSession = _COROUTINE.a.F(
                com.google.android.gms.common.wrappers.a.D(storedSession, ru.rustore.sdk.reactive.core.SchedulerProvider.io()),
                ru.rustore.sdk.reactive.core.SchedulerProvider.main()
            )
            val onError = viewModel::handleError
            val onSuccess = androidx.fragment.app.p(27, viewModel)
            val observer = ru.rustore.sdk.reactive.observable.CallbackObserver(onError, onSuccess)
            observedSession.subscribe(observer)
            // As in branch 20, the observer joins disposables only after subscribe has been
            // called.
            viewModel.disposables.add(observer)
            Unit
        }
        27 -> {
            // Branch 27 turns a JSON error string into a RuStorePaymentNetworkException and passes
            // it to handleError.
            val errorString = p1 as String
            val viewModel = e_2 as ru.rustore.sdk.pay.internal.presentation.viewmodel.webauth.WebAuthViewModel
            val error = runCatching {
                val json = JSONObject(errorString)
                // optString supplies defaults for missing keys. For example, {"errorCode":"E1"}
                // gives code E1, message Internal error and an empty errorId.
                val errorCode = json.optString("errorCode", "Internal error")
                val message = json.optString("message", "Internal error")
                val errorId = json.optString("errorId", "")
                RuStorePaymentException.RuStorePaymentNetworkException(errorCode, errorId, message)
            }.getOrElse {
                // Malformed JSON falls back to the same defaults, so handleError always receives a
                // RuStorePaymentNetworkException from this branch.
                RuStorePaymentException.RuStorePaymentNetworkException("Internal error", "", "Internal error")
            }
            viewModel.handleError(error)
            Unit
        }
        28 -> {
            // Branch 28 reacts to a single PurchasePaymentState for the external payment screen.
            val result = p1 as ru.rustore.sdk.pay.internal.purchase.domain.PurchasePaymentState
            val viewModel = e_2 as ru.rustore.sdk.pay.internal.presentation.viewmodel.externalpayment.ExternalPaymentViewModel
            // A paid result ends the check, as a rejection does, and leads to navigation only while the
            // state is Content. A rejected result is reported as a rejection, and other results are
            // ignored (the check goes on).
            if (result is ru.rustore.sdk.pay.internal.purchase.domain.PurchasePaid) {
                // The subscription is disposed before the state is read, and a null subscription
                // is simply skipped by the safe call.
                viewModel.purchaseCheckingSubscription?.dispose()
                val state = viewModel.viewState.f_2
                if (state is ru.rustore.sdk.pay.internal.presentation.viewmodel.externalpayment.ExternalPaymentViewState.Content) {
                    // The result is built from the state's productPurchase, not from the incoming result.
                    val purchaseResult = ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseResult(state.productPurchase)
                    val router = viewModel.dependencies.dependencyUpperG2.value as ru.rustore.sdk.pay.internal.presentation.navigation.router.PaymentRouter
                    router.navigator.openPurchaseResult(purchaseResult)
                }
            } else if (result is ru.rustore.sdk.pay.internal.purchase.domain.PurchaseRejected) {
                // A rejection is passed to the same handler as the fallback branch, with a fixed
                // message instead of an incoming Throwable.
                viewModel.handlePurchaseCheckingError(RuStorePaymentException.RuStorePaymentCommonException("External payment was rejected"))
            }
            Unit
        }
        else -> {
            // Every index outside 0..28 lands here and assumes a Throwable and an
            // ExternalPaymentViewModel receiver.
            val throwable = p1 as Throwable
            (e_2 as ru.rustore.sdk.pay.internal.presentation.viewmodel.externalpayment.ExternalPaymentViewModel).handlePurchaseCheckingError(throwable)
            Unit
        }
    }
}
