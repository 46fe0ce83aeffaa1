package ru.rustore.sdk.analytics

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.assetsapp.assets_mobile.R
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import ru.rustore.sdk.pay.model.RuStorePaymentException

/**
 * A single Function1 whose behaviour is chosen by branch. firstArg and secondArg are captured
 * values whose types depend on that branch.
 */
class SwitchFunction(
    @JvmField val branch: Int,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Selects branch 1. The order is swapped here: context is stored as firstArg and source as
     * secondArg.
     */
    constructor(
        source: ru.rustore.sdk.install.identifier.internal.data.d,
        context: Context,
    ) : this(1, context, source)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Each branch casts p1, firstArg and secondArg to its own types, so a mismatched instance
        // fails with ClassCastException at invoke time. Any branch value outside 0 to 24 falls
        // through to the else branch.
        return when (branch) {
            0 -> {
                val context = firstArg as Context
                val connection = secondArg as Ref.ObjectRef<*>

                // Reads the Ref at invoke time, so a connection assigned after this function was
                // built is still seen. A null element is passed on as null.
                _COROUTINE.a.N(context, connection.element as ServiceConnection?)
                Unit
            }
            1 -> {
                val emitter = p1 as ru.rustore.sdk.reactive.single.h<String>
                // Any Throwable raised while starting the lookup goes to the emitter instead of
                // escaping invoke.
                try {
                    val source = secondArg as ru.rustore.sdk.install.identifier.internal.data.d
                    val context = firstArg as Context
                    val packageName = context.packageName
                    ru.rustore.sdk.install.identifier.internal.data.d.a(
                        source,
                        context,
                        packageName,
                        ru.rustore.sdk.install.identifier.internal.data.b(emitter, 0),
                        ru.rustore.sdk.install.identifier.internal.data.b(emitter, 1)
                    )
                } catch (e: Throwable) {
                    emitter.b(e)
                }
                Unit
            }
            2 -> {
                val identifier = p1 as ru.rustore.sdk.install.identifier.internal.domain.c?
                val versionCode = secondArg as ru.rustore.sdk.install.identifier.internal.domain.f
                val useCase = firstArg as ru.rustore.sdk.install.identifier.internal.domain.e
                // Stored value is read once, before both checks, so both compare against the same
                // snapshot.
                val stored = useCase.a.a()

                // Nothing stored yet and the remote identifier belongs to the current version
                val resumedInstallation =
                    stored == null && identifier?.b != null && versionCode.a == identifier.b.a

                // The remote identifier is newer than the stored one and belongs to the current version
                val updateInstallation = stored != null && identifier != null &&
                        stored.b.a < identifier.b.a && versionCode.a == identifier.b.a

                // Writes only when the remote identifier's version equals the current one and
                // either nothing is stored or the stored version is strictly lower. Example:
                // stored 5, remote 7, current 7 writes. Stored 7, remote 7 skips, because equal
                // versions are not rewritten. Remote 7, current 8 skips. A null identifier never
                // writes, and the extra null check lets identifier be used as non-null below.
                if ((resumedInstallation || updateInstallation) && identifier != null) {
                    val installationId = identifier.a
                    val identifierVersion = identifier.b
                    val installationDate = identifier.c
                    val repository = useCase.a
                    // The record is kept as one JSON string with these three keys, so whatever
                    // reads INSTALL_IDENTIFIER_VALUE_KEY back has to parse the same key names.
                    val json = JSONObject().apply {
                        put("installationId", installationId)
                        put("versionCode", identifierVersion.a)
                        put("installationDate", installationDate)
                    }.toString()
                    val editor = repository.a.a.edit()
                    editor.putString("INSTALL_IDENTIFIER_VALUE_KEY", json)
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so a read right after sees the new value before it is saved.
                    editor.apply()
                }
                Unit
            }
            3 -> {
                val requestType = p1 as ru.rustore.sdk.pay.internal.network.connection.g
                val connection = (firstArg as ru.rustore.sdk.pay.internal.network.publickey.data.i).a
                val host = secondArg as String
                val request = ru.rustore.sdk.install.identifier.internal.di.a.k(
                    ru.rustore.sdk.reactive.single.c(androidx.fragment.app.m(connection, host, requestType, 1)),
                    ru.rustore.sdk.pay.internal.network.connection.e(connection)
                )
                com.google.android.gms.common.wrappers.a.D(request, ru.rustore.sdk.reactive.core.f.a())
            }
            4 -> {
                // When no key is passed in, falls back to the local repository, read under that
                // repository's lock, then applies p(11) with the key id. A non-null key is wrapped
                // as is.
                val publicKey = p1 as ru.rustore.sdk.pay.internal.network.publickey.domain.b?

                if (publicKey == null) {
                    val localPublicKeyRepository =
                        (firstArg as ru.rustore.sdk.pay.internal.network.publickey.domain.a).a
                    val storedKey = synchronized(localPublicKeyRepository) {
                        ru.rustore.sdk.install.identifier.internal.di.a.k(
                            localPublicKeyRepository.a.a(),
                            androidx.fragment.app.p(10, localPublicKeyRepository)
                        )
                    }
                    ru.rustore.sdk.install.identifier.internal.di.a.k(
                        storedKey,
                        androidx.fragment.app.p(11, secondArg as String)
                    )
                } else {
                    ru.rustore.sdk.reactive.single.c(androidx.lifecycle.S(13, publicKey))
                }
            }
            5 -> {
                val publicKey = p1 as ru.rustore.sdk.pay.internal.network.publickey.domain.b
                val signatureService = firstArg as ru.rustore.sdk.pay.internal.network.signature.a
                val signedResponseBody = secondArg as String

                ru.rustore.sdk.reactive.single.c(
                    ru.rustore.sdk.install.identifier.internal.data.c(signatureService, publicKey, signedResponseBody, 4)
                )
            }
            6 -> {
                val signature = p1 as ru.rustore.sdk.pay.internal.network.signature.c
                val verifier = firstArg as ru.rustore.sdk.pay.internal.network.signature.e
                val response = secondArg as ru.rustore.sdk.pay.internal.network.c
                val signatureService = verifier.a
                val keyId = signature.a_2
                val signedResponseBody = signature.c
                val publicKeyProvider = signatureService.a
                // A blank or whitespace-only key id throws IllegalStateException before any key
                // lookup starts.
                check(!keyId.isBlank())
                val publicKeySingle = synchronized(publicKeyProvider) {
                    ru.rustore.sdk.reactive.single.i(
                        ru.rustore.sdk.reactive.single.c(androidx.window.layout.j(6, publicKeyProvider, keyId)),
                        SwitchFunction(4, publicKeyProvider, keyId),
                        0
                    )
                }
                // Order: key lookup with the branch 4 fallback, then branch 5 with the signed
                // body, then signature.d with the response and verifier.
                ru.rustore.sdk.install.identifier.internal.di.a.k(
                    ru.rustore.sdk.reactive.single.i(
                        publicKeySingle,
                        SwitchFunction(5, signatureService, signedResponseBody),
                        0
                    ),
                    ru.rustore.sdk.pay.internal.network.signature.d(signature, response, verifier)
                )
            }
            7 -> {
                val transaction = p1 as androidx.fragment.app.a
                ru.rustore.sdk.pay.internal.presentation.navigation.c.d(
                    firstArg as ru.rustore.sdk.pay.internal.presentation.navigation.c,
                    transaction
                )
                // Each screen is tagged with its class simple name, so there is one tag per screen
                // type and any lookup by tag must use the same name. navigation.c.d always runs on
                // the transaction before the screen is added.
                transaction.e(
                    R.id.pay_container,
                    secondArg as ru.rustore.sdk.pay.internal.presentation.ui.bank.f,
                    ru.rustore.sdk.pay.internal.presentation.ui.bank.f::class.java.simpleName,
                    1
                )
                Unit
            }
            8 -> {
                val transaction = p1 as androidx.fragment.app.a
                ru.rustore.sdk.pay.internal.presentation.navigation.c.d(
                    firstArg as ru.rustore.sdk.pay.internal.presentation.navigation.c,
                    transaction
                )
                transaction.g(
                    secondArg as ru.rustore.sdk.pay.internal.presentation.ui.externalpayment.b,
                    ru.rustore.sdk.pay.internal.presentation.ui.externalpayment.b::class.java.simpleName
                )
                Unit
            }
            9 -> {
                val transaction = p1 as androidx.fragment.app.a
                ru.rustore.sdk.pay.internal.presentation.navigation.c.d(
                    firstArg as ru.rustore.sdk.pay.internal.presentation.navigation.c,
                    transaction
                )
                transaction.g(
                    secondArg as ru.rustore.sdk.pay.internal.presentation.ui.purchase.result.d,
                    ru.rustore.sdk.pay.internal.presentation.ui.purchase.result.d::class.java.simpleName
                )
                Unit
            }
            10 -> {
                val transaction = p1 as androidx.fragment.app.a
                ru.rustore.sdk.pay.internal.presentation.navigation.c.d(
                    firstArg as ru.rustore.sdk.pay.internal.presentation.navigation.c,
                    transaction
                )
                transaction.e(
                    R.id.pay_container,
                    secondArg as ru.rustore.sdk.pay.internal.presentation.ui.card.d,
                    ru.rustore.sdk.pay.internal.presentation.ui.card.d::class.java.simpleName,
                    1
                )
                Unit
            }
            11 -> {
                val transaction = p1 as androidx.fragment.app.a
                ru.rustore.sdk.pay.internal.presentation.navigation.c.d(
                    firstArg as ru.rustore.sdk.pay.internal.presentation.navigation.c,
                    transaction
                )
                transaction.g(
                    secondArg as ru.rustore.sdk.pay.internal.presentation.ui.card.e,
                    ru.rustore.sdk.pay.internal.presentation.ui.card.e::class.java.simpleName
                )
                Unit
            }
            12 -> {
                val transaction = p1 as androidx.fragment.app.a
                ru.rustore.sdk.pay.internal.presentation.navigation.c.d(
                    firstArg as ru.rustore.sdk.pay.internal.presentation.navigation.c,
                    transaction
                )
                transaction.g(
                    secondArg as ru.rustore.sdk.pay.internal.presentation.ui.sberpay.b,
                    ru.rustore.sdk.pay.internal.presentation.ui.sberpay.b::class.java.simpleName
                )
                Unit
            }
            13 -> {
                val transaction = p1 as androidx.fragment.app.a
                ru.rustore.sdk.pay.internal.presentation.navigation.c.d(
                    firstArg as ru.rustore.sdk.pay.internal.presentation.navigation.c,
                    transaction
                )
                transaction.g(
                    secondArg as ru.rustore.sdk.pay.internal.presentation.ui.webauth.c,
                    ru.rustore.sdk.pay.internal.presentation.ui.webauth.c::class.java.simpleName
                )
                Unit
            }
            14 -> {
                val transaction = p1 as androidx.fragment.app.a
                ru.rustore.sdk.pay.internal.presentation.navigation.c.d(
                    firstArg as ru.rustore.sdk.pay.internal.presentation.navigation.c,
                    transaction
                )
                transaction.e(
                    R.id.pay_container,
                    secondArg as ru.rustore.sdk.pay.internal.presentation.ui.coupon.c,
                    ru.rustore.sdk.pay.internal.presentation.ui.coupon.c::class.java.simpleName,
                    1
                )
                Unit
            }
            15 -> {
                val transaction = p1 as androidx.fragment.app.a
                ru.rustore.sdk.pay.internal.presentation.navigation.c.d(
                    firstArg as ru.rustore.sdk.pay.internal.presentation.navigation.c,
                    transaction
                )
                transaction.e(
                    R.id.pay_container,
                    secondArg as ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.f,
                    ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.f::class.java.simpleName,
                    1
                )
                Unit
            }
            16 -> {
                val transaction = p1 as androidx.fragment.app.a
                ru.rustore.sdk.pay.internal.presentation.navigation.c.d(
                    firstArg as ru.rustore.sdk.pay.internal.presentation.navigation.c,
                    transaction
                )
                transaction.e(
                    R.id.pay_container,
                    secondArg as ru.rustore.sdk.pay.internal.presentation.ui.receipt.e,
                    ru.rustore.sdk.pay.internal.presentation.ui.receipt.e::class.java.simpleName,
                    1
                )
                Unit
            }
            17 -> {
                val transaction = p1 as androidx.fragment.app.a
                ru.rustore.sdk.pay.internal.presentation.navigation.c.d(
                    firstArg as ru.rustore.sdk.pay.internal.presentation.navigation.c,
                    transaction
                )
                transaction.e(
                    R.id.pay_container,
                    secondArg as ru.rustore.sdk.pay.internal.presentation.ui.receipt.success.b,
                    ru.rustore.sdk.pay.internal.presentation.ui.receipt.success.b::class.java.simpleName,
                    1
                )
                Unit
            }
            18 -> {
                val fragment = firstArg as ru.rustore.sdk.pay.internal.presentation.ui.card.d
                val state = p1 as ru.rustore.sdk.pay.internal.presentation.viewmodel.card.k
                // Only states j.a and j.b change visibility. Any other state leaves both views as
                // they are.
                if (state == ru.rustore.sdk.pay.internal.presentation.viewmodel.card.j.a) {
                    fragment.g?.visibility = View.GONE
                    fragment.f?.visibility = View.VISIBLE
                    val savedWebViewState = secondArg as Bundle?
                    fragment.f?.let { webView ->
                        webView.setBackgroundColor(
                            fragment
                                .requireContext()
                                .getColor(
                                    _COROUTINE.a.a(
                                        R.attr.sdk_pay_surface_primary,
                                        R.color.sdk_pay_surface_primary_light,
                                        fragment
                                    )
                                )
                        )
                        // "Android" is the global object name page scripts use to reach this
                        // interface. The interface, client and JavaScript setting are applied
                        // before loadUrl so the first page loaded gets them.
                        webView.addJavascriptInterface(
                            ru.rustore.sdk.pay.internal.presentation.ui.card.a(
                                (fragment.d.value as ru.rustore.sdk.pay.internal.presentation.viewmodel.card.a)
                                    ::proceedPostMessage
                            ),
                            "Android"
                        )
                        webView.webViewClient =
                            ru.rustore.sdk.pay.internal.presentation.ui.card.c(webView, fragment, 0)
                        webView.settings.javaScriptEnabled = true
                        webView.setOnTouchListener(ru.rustore.sdk.pay.internal.presentation.ui.card.b(0))
                        // Throws IllegalArgumentException when the "paymentUrl" argument is
                        // missing. If view f is null, nothing is loaded at all.
                        webView.loadUrl(requireNotNull(fragment.requireArguments().getString("paymentUrl")))
                    }
                    // Saved WebView state is applied after loadUrl here. With no saved bundle, the
                    // freshly loaded page stays.
                    savedWebViewState?.getBundle("webViewState")?.let { bundle ->
                        fragment.f?.restoreState(bundle)
                    }
                } else if (state == ru.rustore.sdk.pay.internal.presentation.viewmodel.card.j.b) {
                    fragment.f?.visibility = View.GONE
                    fragment.g?.visibility = View.VISIBLE
                }
                Unit
            }
            19 -> {
                val placeholderIcon = R.drawable.sdk_pay_ic_product_image_placeholder
                val savedWebViewState = secondArg as Bundle?
                val fragment = firstArg as ru.rustore.sdk.pay.internal.presentation.ui.card.e
                val state = p1 as ru.rustore.sdk.pay.internal.presentation.viewmodel.card.o
                // A state of type l ends in NullPointerException. States that are neither l nor n
                // change nothing.
                if (state is ru.rustore.sdk.pay.internal.presentation.viewmodel.card.l) {
                    throw NullPointerException()
                }
                if (state is ru.rustore.sdk.pay.internal.presentation.viewmodel.card.n) {
                    val product = state.b.j
                    val user = state.c

                    fragment.f_2?.let { imageView ->
                        android.support.v4.media.session.a.e(
                            imageView,
                            product.icon.value,
                            placeholderIcon,
                            fragment.resources.getDimension(R.dimen.sdk_pay_bottom_sheet_image_product_radius)
                        )
                    }
                    fragment.g?.text = product.title.value
                    // The subtitle depends on the product kind: h and i each have their own
                    // string, and any other kind throws G.
                    fragment.h_2?.let { subtitleView ->
                        subtitleView.text = when (product) {
                            is ru.rustore.sdk.pay.internal.purchase.product.domain.h ->
                                fragment.getString(R.string.sdk_pay_product_purchase_subtitle)
                            is ru.rustore.sdk.pay.internal.purchase.product.domain.i ->
                                fragment.getString(R.string.sdk_pay_subscription_purchase_subtitle)
                            else -> throw androidx.fragment.app.G()
                        }
                    }

                    // The user block k is shown only when a user is present. A missing avatar URL
                    // leaves the avatar view unchanged.
                    if (user != null) {
                        fragment.l?.text = user.a
                        user.b?.let { avatarUrl ->
                            fragment.m?.let { avatarView ->
                                android.support.v4.media.session.a.f(
                                    avatarView,
                                    avatarUrl.value,
                                    R.drawable.sdk_pay_no_user_avatar,
                                    4
                                )
                            }
                        }
                        fragment.k?.visibility = View.VISIBLE
                    } else {
                        fragment.k?.visibility = View.GONE
                    }

                    val paymentUrl = state.a
                    // With a payment URL, web view j replaces view i and saved state is restored
                    // before loading. Without one, i is shown and j is hidden.
                    if (paymentUrl != null) {
                        fragment.i?.visibility = View.GONE
                        fragment.j?.let { webView ->
                            webView.addJavascriptInterface(
                                ru.rustore.sdk.pay.internal.presentation.ui.card.a(
                                    (fragment.d.value as ru.rustore.sdk.pay.internal.presentation.viewmodel.card.e)
                                        ::proceedPostMessage
                                ),
                                "Android"
                            )
                            webView.webViewClient =
                                ru.rustore.sdk.pay.internal.presentation.ui.card.c(webView, fragment, 1)
                            webView.settings.javaScriptEnabled = true
                            webView.setOnTouchListener(ru.rustore.sdk.pay.internal.presentation.ui.card.b(1))
                        }
                        savedWebViewState?.getBundle("webViewState")?.let { bundle ->
                            fragment.j?.restoreState(bundle)
                        }
                        fragment.j?.visibility = View.VISIBLE
                        fragment.j?.loadUrl(paymentUrl.value)
                    } else {
                        fragment.i?.visibility = View.VISIBLE
                        fragment.j?.visibility = View.GONE
                    }
                }
                Unit
            }
            20 -> {
                val state = p1 as ru.rustore.sdk.pay.internal.presentation.viewmodel.webauth.a
                val fragment = firstArg as ru.rustore.sdk.pay.internal.presentation.ui.webauth.c
                val paymentUrl = state.a
                val savedWebViewState = secondArg as Bundle?
                val viewModel = fragment.d
                fragment.e?.let { webView ->
                    webView.setBackgroundColor(
                        fragment
                            .requireContext()
                            .getColor(
                                _COROUTINE.a.a(
                                    R.attr.sdk_pay_surface_primary,
                                    R.color.sdk_pay_surface_primary_light,
                                    fragment
                                )
                            )
                    )
                    webView.addJavascriptInterface(
                        ru.rustore.sdk.pay.internal.presentation.ui.webauth.d(
                            (viewModel.value as ru.rustore.sdk.pay.internal.presentation.viewmodel.webauth.b)
                                ::setSession,
                            (viewModel.value as ru.rustore.sdk.pay.internal.presentation.viewmodel.webauth.b)
                                ::handleWebError,
                        ),
                        "Android"
                    )
                    webView.webViewClient = ru.rustore.sdk.pay.internal.presentation.ui.webauth.a(fragment)
                    webView.settings.javaScriptEnabled = true
                    webView.setOnTouchListener(ru.rustore.sdk.pay.internal.presentation.ui.card.b(2))
                    webView.loadUrl(paymentUrl.value)
                }
                // As in branch 18, saved state is restored only after loadUrl has been called.
                savedWebViewState?.getBundle("webViewState")?.let { bundle ->
                    fragment.e?.restoreState(bundle)
                }
                Unit
            }
            21 -> {
                val purchaseWithSbp = p1 as ru.rustore.sdk.pay.internal.payment.domain.d
                val deepLink = purchaseWithSbp.a
                val viewModel = firstArg as ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.e
                val analytics = viewModel.l
                val bank = secondArg as ru.rustore.sdk.pay.internal.bank.domain.b
                val bankPackageName = bank.c
                val paymentEvent = ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.e.c(viewModel)
                val invoiceId = purchaseWithSbp.c
                val purchaseId = purchaseWithSbp.b

                // Keys from analytics.a.a() go in first, so the fixed keys put after them win on a
                // name clash. "rustore_payment" is added only when a payment event exists.
                val params = buildMap<String, String> {
                    putAll(analytics.a.a())
                    put("selectedBankName", bankPackageName.value)
                    if (paymentEvent != null) {
                        put("rustore_payment", paymentEvent.d)
                    }
                    put("invoiceId", invoiceId.value)
                    put("purchaseId", purchaseId.value)
                }
                analytics.b.a("PaySheetPaymentSBP.selected", params)

                // A missing active purchase is reported through viewModel.d, but the payment type
                // update and the bank launch below still run.
                val activePurchase = viewModel.e_2.a.a.a
                if (activePurchase != null) {
                    viewModel.i.a(purchaseWithSbp.d)
                } else {
                    viewModel.d(RuStorePaymentException.RuStorePayInvalidActivePurchase())
                }
                viewModel.k.a(ru.rustore.sdk.pay.internal.payment.type.domain.e(purchaseId))

                val router = viewModel.j
                val bankApp = bank.d
                val bankName = bank.a.a_2
                val bankScheme = bankApp.a_2
                val navigator = router.a

                // The deep link is opened with the bank app's own scheme
                val uri = Uri.parse(deepLink.value).buildUpon().scheme(bankApp.a_2).build()
                val intent = Intent(Intent.ACTION_VIEW)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.data = uri
                // Checks that some activity handles the rewritten link before trying to start it.
                // With none, the bank name and scheme are reported through viewModel.d.
                val activities: Collection<ResolveInfo> =
                    navigator.a_2.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                if (!activities.isEmpty()) {
                    try {
                        // launcher.h runs before startActivity, so it has already happened if the
                        // start then fails.
                        val launcher = router.a
                        launcher.h(purchaseId)
                        val bankUri = Uri.parse(deepLink.value).buildUpon().scheme(bankScheme).build()
                        val bankIntent = Intent(Intent.ACTION_VIEW)
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when launcher.a_2 is not
                        // an Activity context.
                        bankIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        bankIntent.data = bankUri
                        launcher.a_2.startActivity(bankIntent)
                    } catch (e: ActivityNotFoundException) {
                        // Covers a handler found above that is gone by launch time. It is reported
                        // the same way as having no handler.
                        viewModel.d(ru.rustore.sdk.pay.internal.presentation.model.a(bankName, bankScheme))
                    }
                } else {
                    viewModel.d(ru.rustore.sdk.pay.internal.presentation.model.a(bankName, bankScheme))
                }
                Unit
            }
            22 -> {
                val coordinator = (secondArg as ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod.d).d_2
                val paymentWithNewCard = p1 as ru.rustore.sdk.pay.internal.payment.domain.a
                // l.a runs only when there is an active purchase. The payment type is set to b.d
                // and the router moves on either way.
                val activePurchase = firstArg as ru.rustore.sdk.pay.internal.purchase.active.domain.a?
                if (activePurchase != null) {
                    (coordinator.J1.value as ru.rustore.sdk.pay.internal.purchase.product.domain.l)
                        .a(paymentWithNewCard.d)
                }
                (coordinator.J2.value as ru.rustore.sdk.pay.internal.payment.type.domain.g)
                    .a(ru.rustore.sdk.pay.internal.payment.type.domain.b.d)
                val router = coordinator.O2.value as ru.rustore.sdk.pay.internal.presentation.navigation.router.d
                router.a.g(paymentWithNewCard.a)
                Unit
            }
            23 -> {
                val paymentExtras = p1 as ru.rustore.sdk.pay.internal.payment.extras.domain.b
                val coordinator = (firstArg as ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.p).d_2

                // True when d.b() holds or the current session value is of type d. A null session
                // counts as false.
                val activeAuthorized =
                    (coordinator.e1.value as ru.rustore.sdk.pay.internal.user.data.d).b() ||
                            ((coordinator.e1.value as ru.rustore.sdk.pay.internal.user.data.d)
                                .a
                                .d
                                .a
                                .get() as ru.rustore.sdk.pay.internal.network.session.e?) is
                                    ru.rustore.sdk.pay.internal.network.session.d

                ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.o(
                    paymentExtras,
                    secondArg as ru.rustore.sdk.pay.internal.purchase.product.domain.g,
                    activeAuthorized,
                )
            }
            24 -> {
                val productPurchase = p1 as ru.rustore.sdk.pay.internal.purchase.product.domain.g
                val viewModel = firstArg as ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.p
                val activePurchaseType = (secondArg as ru.rustore.sdk.pay.internal.purchase.active.domain.a).b

                val purchaseEvent = ru.rustore.sdk.pay.internal.presentation.analytics.c.d(productPurchase.i)
                val invoiceId = productPurchase.g
                val purchaseId = productPurchase.f
                val coordinator = viewModel.d_2
                val analyticsHolder = coordinator.o2.value as ru.rustore.sdk.pay.internal.presentation.analytics.B

                val params = buildMap<String, String> {
                    putAll(analyticsHolder.a.a())
                    // Maps the active purchase type to its analytics code: g to "3", h to "4", f
                    // to "2". Any other type throws G before the event is logged.
                    val purchaseType = when (activePurchaseType) {
                        is ru.rustore.sdk.pay.internal.purchase.active.domain.g -> "3"
                        is ru.rustore.sdk.pay.internal.purchase.active.domain.h -> "4"
                        is ru.rustore.sdk.pay.internal.purchase.active.domain.f -> "2"
                        else -> throw androidx.fragment.app.G()
                    }
                    put("purchase_type", purchaseType)
                    com.google.android.play.core.splitinstall.x.a(this, purchaseEvent.d, invoiceId)
                    put("purchaseId", purchaseId.value)
                }
                // The event is logged before the extras request is built, so it is already sent if
                // that request later fails.
                analyticsHolder.b.a("paySheet.purchaseProduct", params)

                val extrasInteractor =
                    coordinator.Y1.value as ru.rustore.sdk.pay.internal.payment.extras.domain.a
                val extrasRepository = extrasInteractor.a
                val remoteExtrasSource = extrasRepository.a
                val requestFactory = remoteExtrasSource.a
                val request = com.google.android.gms.common.wrappers.a.D(
                    ru.rustore.sdk.reactive.single.c(
                        ru.rustore.sdk.pay.internal.payment.extras.data.d(purchaseId, 0)
                    ),
                    ru.rustore.sdk.reactive.core.f.a()
                )

                // Steps run in this nesting order: request, createRequest, p(13), mapToModel,
                // p(14), then branch 23 with the same view model and purchase.
                ru.rustore.sdk.install.identifier.internal.di.a.k(
                    ru.rustore.sdk.install.identifier.internal.di.a.k(
                        ru.rustore.sdk.install.identifier.internal.di.a.k(
                            ru.rustore.sdk.install.identifier.internal.di.a.k(
                                ru.rustore.sdk.reactive.single.i(
                                    request,
                                    (requestFactory.a as ru.rustore.sdk.pay.internal.network.connection.b)
                                        ::createRequest,
                                    0
                                ),
                                androidx.fragment.app.p(13, remoteExtrasSource)
                            ),
                            (extrasRepository.b as ru.rustore.sdk.pay.internal.payment.extras.data.f)::mapToModel
                        ),
                        androidx.fragment.app.p(14, extrasInteractor)
                    ),
                    SwitchFunction(23, viewModel, productPurchase)
                )
            }
            else -> {
                val emitter = p1 as ru.rustore.sdk.reactive.single.h<String>

                val source = firstArg as com.dexterous.flutterlocalnotifications.isolate.a
                val context = source.a

                // One of the two listed packages must be present. With neither, the emitter gets
                // exception c and no binding is tried.
                if (!_COROUTINE.a.B(context, "ru.vk.store.qa") && !_COROUTINE.a.B(context, "ru.vk.store")) {
                    emitter.b(ru.rustore.sdk.core.exception.c())
                } else {
                    val intent = Intent("ru.vk.store.provider.user.RemoteUserProfileProvider")
                    val resolveInfoList: List<ResolveInfo> = context
                        .packageManager
                        .queryIntentServices(
                            intent,
                            0,
                        )
                    val componentName: ComponentName? =
                        ru.rustore.sdk.install.identifier.internal.di.a.h(resolveInfoList)
                    // No matching service component means exception d is emitted and nothing is
                    // bound.
                    if (componentName == null) {
                        emitter.b(ru.rustore.sdk.core.exception.d())
                    } else {
                        intent.component = componentName

                        // The connection is held in a Ref so the callbacks built below and the
                        // cleanup on bind failure all read the same object once it is assigned.
                        val connection = Ref.ObjectRef<ServiceConnection>()

                        val value = ru.rustore.sdk.install.identifier.internal.data.e(
                            secondArg as String,
                            ru.rustore.sdk.user.profile.a(emitter, source, connection, 0),
                            ru.rustore.sdk.user.profile.a(emitter, source, connection, 1),
                            1
                        )
                        // Assigned before bindService so the element is already set whenever a
                        // callback created above reads it.
                        connection.element = value

                        // Only an exception thrown by bindService is handled here. The connection
                        // is unbound and the error goes to the emitter instead of escaping invoke.
                        val bindError = runCatching {
                            context.bindService(intent, value, Context.BIND_AUTO_CREATE)
                        }.exceptionOrNull()
                        if (bindError != null) {
                            _COROUTINE.a.N(context, connection.element)
                            emitter.b(bindError)
                        }
                    }
                }
                Unit
            }
        }
    }
}
