/*
 * Runs one of many unrelated routines chosen by the integer branch fixed at construction, with
 * firstArg, secondArg and the invoke argument cast to the types that routine expects. The routines
 * cover install identifiers, public-key lookup and response signatures built from reactive
 * singles, fragment transactions for payment screens, WebView setup, SBP bank launch, card
 * payment, purchase creation and binding a store user-profile service. Branch 6 builds new
 * instances for branches 4 and 5, and branch 24 ends its chain with branch 23. Arguments of the
 * wrong type make invoke throw, except where branch 1's catch hands the failure to its emitter.
 */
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
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import ru.rustore.sdk.install.identifier.internal.di.findComponent
import ru.rustore.sdk.pay.model.RuStorePaymentException

/**
 * The branch number picks the routine in invoke, and firstArg and secondArg are the captured
 * inputs for it. All three are read-only and exposed to Java as plain fields. Lambda(1) records an
 * arity of one, matching Function1.
 */
class SwitchFunction(
    @JvmField val branch: Int,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Shorthand for branch 1. The parameters arrive as source then context but are stored swapped,
     * so SwitchFunction(source, ctx) equals SwitchFunction(1, ctx, source) and branch 1 reads the
     * context from firstArg.
     */
    constructor(
        source: ru.rustore.sdk.install.identifier.internal.data.RemoteDataSource,
        context: Context,
    ) : this(1, context, source)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Branches 0 to 24 are matched by number. Any other value, negative ones included, runs
        // the user-profile binding in the else branch, so a mistyped branch number does not fail
        // fast.
        return when (branch) {
            0 -> {
                val context = firstArg as Context
                // The Ref.ObjectRef is read when invoke runs, not when this function is built, so
                // it sees whatever connection was stored into it later. The nullable cast lets an
                // empty holder pass null along.
                val connection = secondArg as Ref.ObjectRef<*>

                // The else branch makes this same call with a context and its connection holder
                // after a failed bind.
                _COROUTINE.a.N(context, connection.element as ServiceConnection?)
                Unit
            }
            1 -> {
                // This cast sits outside the try block, so a wrong p1 type escapes invoke, while
                // failures after it are delivered to this emitter.
                val emitter = p1 as ru.rustore.sdk.reactive.single.SingleEmitter<String>
                try {
                    val source = secondArg as ru.rustore.sdk.install.identifier.internal.data.RemoteDataSource
                    val context = firstArg as Context
                    val packageName = context.packageName
                    // Both callbacks wrap the same emitter and differ only in the trailing
                    // integer. The package name passed is this app's own, read from the context in
                    // firstArg.
                    source.requestInstallId(
                        context,
                        packageName,
                        ru.rustore.sdk.install.identifier.internal.data.InstallIdentifierCallback(emitter, 0),
                        ru.rustore.sdk.install.identifier.internal.data.InstallIdentifierCallback(emitter, 1)
                    )
                } catch (e: Throwable) {
                    // Catches any Throwable, including failed casts of secondArg and firstArg
                    // above, so the single ends with an error instead of invoke throwing.
                    emitter.onError(e)
                }
                Unit
            }
            2 -> {
                val identifier = p1 as ru.rustore.sdk.install.identifier.internal.domain.RemoteInstallIdentifier?
                val versionCode = secondArg as ru.rustore.sdk.install.identifier.internal.domain.VersionCode
                val useCase = firstArg as ru.rustore.sdk.install.identifier.internal.domain.InstallIdentifierUseCase
                // The stored record is read once, before either condition is checked, and the
                // write decision below rests on this snapshot.
                val stored = useCase.localRepository.get()

                // Nothing stored yet and the remote identifier belongs to the current version
                val resumedInstallation =
                    stored == null && identifier?.versionCode != null && versionCode.value == identifier.versionCode.value

                // The remote identifier is newer than the stored one and belongs to the current version
                val updateInstallation = stored != null && identifier != null &&
                        stored.versionCode.value < identifier.versionCode.value && versionCode.value == identifier.versionCode.value

                // Worked example with current version 7: nothing stored and remote 7 writes;
                // stored 5 and remote 7 writes; stored 7 and remote 7 skips; remote 8 skips
                // whatever is stored; a null identifier never writes.
                if ((resumedInstallation || updateInstallation) && identifier != null) {
                    val installationId = identifier.installationId
                    val identifierVersion = identifier.versionCode
                    val installationDate = identifier.installationDate
                    val repository = useCase.localRepository
                    // The record keeps three fields, with versionCode stored as its plain value
                    // rather than the wrapper, serialized into one JSON string.
                    val json = JSONObject().apply {
                        put("installationId", installationId)
                        put("versionCode", identifierVersion.value)
                        put("installationDate", installationDate)
                    }.toString()
                    val editor = repository.storage.preferences.edit()
                    // Written under a fixed key, so each accepted identifier replaces the previous
                    // record instead of adding another.
                    editor.putString("INSTALL_IDENTIFIER_VALUE_KEY", json)
                    editor.apply()
                }
                Unit
            }
            3 -> {
                // p1 picks the request kind and secondArg is the host. firstArg's requestFactory
                // is used both to build the call and to check the response status.
                val requestType = p1 as ru.rustore.sdk.pay.internal.network.connection.GetRequest
                val connection = (firstArg as ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyHttpClient).requestFactory
                val host = secondArg as String
                // The callable, given the connection, host, request type and tag 1, is passed to
                // a.k together with the ResponseStatusCheck. That result then goes to wrappers.a.D
                // with the io scheduler, and D's result is what invoke returns.
                val request = ru.rustore.sdk.install.identifier.internal.di.a.k(
                    ru.rustore.sdk.reactive.single.SingleFromCallable(androidx.fragment.app.m(connection, host, requestType, 1)),
                    ru.rustore.sdk.pay.internal.network.connection.ResponseStatusCheck(connection)
                )
                com.google.android.gms.common.wrappers.a.D(request, ru.rustore.sdk.reactive.core.SchedulerProvider.io())
            }
            4 -> {
                // Branch 6 builds this with the public-key use case as firstArg and the key id as
                // secondArg, so the null path below looks the key up again by that same id.
                val publicKey = p1 as ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKeyModel?

                if (publicKey == null) {
                    // Only a null key reaches this path. The repository is taken from the use case
                    // in firstArg.
                    val localPublicKeyRepository =
                        (firstArg as ru.rustore.sdk.pay.internal.network.publickey.domain.GetPublicKeyUseCase).repository
                    // loadPublicKey() and the first a.k call run while holding the repository's
                    // monitor. The lock is released before the second a.k call with the key id.
                    val storedKey = synchronized(localPublicKeyRepository) {
                        ru.rustore.sdk.install.identifier.internal.di.a.k(
                            localPublicKeyRepository.networkPublicKeyDataSource.loadPublicKey(),
                            androidx.fragment.app.p(10, localPublicKeyRepository)
                        )
                    }
                    ru.rustore.sdk.install.identifier.internal.di.a.k(
                        storedKey,
                        androidx.fragment.app.p(11, secondArg as String)
                    )
                } else {
                    // A known key is wrapped with S(13, publicKey) in a SingleFromCallable and
                    // returned without any repository call.
                    ru.rustore.sdk.reactive.single.SingleFromCallable(androidx.lifecycle.S(13, publicKey))
                }
            }
            5 -> {
                // Non-null cast, so the key from the branch 4 step must exist here. The signed
                // body from secondArg and the key provider from firstArg go into a
                // PurchaseCallback with tag 4.
                val publicKey = p1 as ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKeyModel
                val signatureService = firstArg as ru.rustore.sdk.pay.internal.network.signature.SignatureKeyProvider
                val signedResponseBody = secondArg as String

                ru.rustore.sdk.reactive.single.SingleFromCallable(
                    ru.rustore.sdk.install.identifier.internal.data.PurchaseCallback(signatureService, publicKey, signedResponseBody, 4)
                )
            }
            6 -> {
                val signature = p1 as ru.rustore.sdk.pay.internal.network.signature.SignatureResponseDto
                val verifier = firstArg as ru.rustore.sdk.pay.internal.network.signature.SignatureLoggerHolder
                val response = secondArg as ru.rustore.sdk.pay.internal.network.NetworkRequestResult
                val signatureService = verifier.signatureKeyProvider
                // keyId and responseData come from the signature DTO in p1. The response result in
                // secondArg is only passed on to SignatureVerifier.
                val keyId = signature.keyId
                val signedResponseBody = signature.responseData
                val publicKeyProvider = signatureService.getPublicKeyUseCase
                // Blank means empty or whitespace only. A keyId of "" or "  " throws
                // IllegalStateException from invoke itself, before any single is built.
                check(!keyId.isBlank())
                // The lookup single is built while holding the use case's monitor. The key id
                // captured here is the one branch 4 uses if the lookup yields null.
                val publicKeySingle = synchronized(publicKeyProvider) {
                    ru.rustore.sdk.reactive.single.MappedSingle(
                        ru.rustore.sdk.reactive.single.SingleFromCallable(androidx.window.layout.j(6, publicKeyProvider, keyId)),
                        SwitchFunction(4, publicKeyProvider, keyId),
                        0
                    )
                }
                // Order: key lookup with the branch 4 fallback, then branch 5 with the signed
                // body, then SignatureVerifier with the response and verifier.
                ru.rustore.sdk.install.identifier.internal.di.a.k(
                    ru.rustore.sdk.reactive.single.MappedSingle(
                        publicKeySingle,
                        SwitchFunction(5, signatureService, signedResponseBody),
                        0
                    ),
                    ru.rustore.sdk.pay.internal.network.signature.SignatureVerifier(signature, response, verifier)
                )
            }
            7 -> {
                // Branches 7 to 17 share one shape: p1 is the fragment transaction, firstArg the
                // Navigator, secondArg the screen fragment, and the result is Unit. Branches 7,
                // 10, 14, 15, 16 and 17 call e with R.id.pay_container and 1. Branches 8, 9, 11,
                // 12 and 13 call g with only the fragment and tag.
                val transaction = p1 as androidx.fragment.app.a
                ru.rustore.sdk.pay.internal.presentation.navigation.Navigator.prepare(
                    firstArg as ru.rustore.sdk.pay.internal.presentation.navigation.Navigator,
                    transaction
                )
                // Each screen is tagged with its class simple name, so there is one tag per screen
                // type and any lookup by tag must use the same name. Navigator.prepare always runs on
                // the transaction before the screen is added.
                transaction.e(
                    R.id.pay_container,
                    secondArg as ru.rustore.sdk.pay.internal.presentation.ui.bank.BankAppsFragment,
                    ru.rustore.sdk.pay.internal.presentation.ui.bank.BankAppsFragment::class.java.simpleName,
                    1
                )
                Unit
            }
            8 -> {
                // Same shape as branch 7, but through g without a container id or trailing flag.
                val transaction = p1 as androidx.fragment.app.a
                ru.rustore.sdk.pay.internal.presentation.navigation.Navigator.prepare(
                    firstArg as ru.rustore.sdk.pay.internal.presentation.navigation.Navigator,
                    transaction
                )
                transaction.g(
                    secondArg as ru.rustore.sdk.pay.internal.presentation.ui.externalpayment.ExternalPaymentResultFragment,
                    ru.rustore.sdk.pay.internal.presentation.ui.externalpayment.ExternalPaymentResultFragment::class.java.simpleName
                )
                Unit
            }
            9 -> {
                val transaction = p1 as androidx.fragment.app.a
                ru.rustore.sdk.pay.internal.presentation.navigation.Navigator.prepare(
                    firstArg as ru.rustore.sdk.pay.internal.presentation.navigation.Navigator,
                    transaction
                )
                transaction.g(
                    secondArg as ru.rustore.sdk.pay.internal.presentation.ui.purchase.result.PurchaseResultFragment,
                    ru.rustore.sdk.pay.internal.presentation.ui.purchase.result.PurchaseResultFragment::class.java.simpleName
                )
                Unit
            }
            10 -> {
                val transaction = p1 as androidx.fragment.app.a
                ru.rustore.sdk.pay.internal.presentation.navigation.Navigator.prepare(
                    firstArg as ru.rustore.sdk.pay.internal.presentation.navigation.Navigator,
                    transaction
                )
                // The tag is the class's simple name, so renaming PurchaseWithNewCardFragment
                // changes the tag this screen is stored under.
                transaction.e(
                    R.id.pay_container,
                    secondArg as ru.rustore.sdk.pay.internal.presentation.ui.card.PurchaseWithNewCardFragment,
                    ru.rustore.sdk.pay.internal.presentation.ui.card.PurchaseWithNewCardFragment::class.java.simpleName,
                    1
                )
                Unit
            }
            11 -> {
                val transaction = p1 as androidx.fragment.app.a
                ru.rustore.sdk.pay.internal.presentation.navigation.Navigator.prepare(
                    firstArg as ru.rustore.sdk.pay.internal.presentation.navigation.Navigator,
                    transaction
                )
                transaction.g(
                    secondArg as ru.rustore.sdk.pay.internal.presentation.ui.card.PurchaseWithSavedCardFragment,
                    ru.rustore.sdk.pay.internal.presentation.ui.card.PurchaseWithSavedCardFragment::class.java.simpleName
                )
                Unit
            }
            12 -> {
                val transaction = p1 as androidx.fragment.app.a
                ru.rustore.sdk.pay.internal.presentation.navigation.Navigator.prepare(
                    firstArg as ru.rustore.sdk.pay.internal.presentation.navigation.Navigator,
                    transaction
                )
                transaction.g(
                    secondArg as ru.rustore.sdk.pay.internal.presentation.ui.sberpay.SberPayFragment,
                    ru.rustore.sdk.pay.internal.presentation.ui.sberpay.SberPayFragment::class.java.simpleName
                )
                Unit
            }
            13 -> {
                val transaction = p1 as androidx.fragment.app.a
                ru.rustore.sdk.pay.internal.presentation.navigation.Navigator.prepare(
                    firstArg as ru.rustore.sdk.pay.internal.presentation.navigation.Navigator,
                    transaction
                )
                transaction.g(
                    secondArg as ru.rustore.sdk.pay.internal.presentation.ui.webauth.WebAuthFragment,
                    ru.rustore.sdk.pay.internal.presentation.ui.webauth.WebAuthFragment::class.java.simpleName
                )
                Unit
            }
            14 -> {
                val transaction = p1 as androidx.fragment.app.a
                ru.rustore.sdk.pay.internal.presentation.navigation.Navigator.prepare(
                    firstArg as ru.rustore.sdk.pay.internal.presentation.navigation.Navigator,
                    transaction
                )
                transaction.e(
                    R.id.pay_container,
                    secondArg as ru.rustore.sdk.pay.internal.presentation.ui.coupon.CouponListFragment,
                    ru.rustore.sdk.pay.internal.presentation.ui.coupon.CouponListFragment::class.java.simpleName,
                    1
                )
                Unit
            }
            15 -> {
                val transaction = p1 as androidx.fragment.app.a
                ru.rustore.sdk.pay.internal.presentation.navigation.Navigator.prepare(
                    firstArg as ru.rustore.sdk.pay.internal.presentation.navigation.Navigator,
                    transaction
                )
                // The argument layout matches branch 14. Only the fragment type and its tag
                // differ.
                transaction.e(
                    R.id.pay_container,
                    secondArg as ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.PaymentMethodsFragment,
                    ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.PaymentMethodsFragment::class.java.simpleName,
                    1
                )
                Unit
            }
            16 -> {
                val transaction = p1 as androidx.fragment.app.a
                ru.rustore.sdk.pay.internal.presentation.navigation.Navigator.prepare(
                    firstArg as ru.rustore.sdk.pay.internal.presentation.navigation.Navigator,
                    transaction
                )
                transaction.e(
                    R.id.pay_container,
                    secondArg as ru.rustore.sdk.pay.internal.presentation.ui.receipt.ReceiptSendingFragment,
                    ru.rustore.sdk.pay.internal.presentation.ui.receipt.ReceiptSendingFragment::class.java.simpleName,
                    1
                )
                Unit
            }
            17 -> {
                val transaction = p1 as androidx.fragment.app.a
                ru.rustore.sdk.pay.internal.presentation.navigation.Navigator.prepare(
                    firstArg as ru.rustore.sdk.pay.internal.presentation.navigation.Navigator,
                    transaction
                )
                transaction.e(
                    R.id.pay_container,
                    secondArg as ru.rustore.sdk.pay.internal.presentation.ui.receipt.success.SuccessReceiptFragment,
                    ru.rustore.sdk.pay.internal.presentation.ui.receipt.success.SuccessReceiptFragment::class.java.simpleName,
                    1
                )
                Unit
            }
            18 -> {
                // p1 is compared with ==, so equality with one of the two NewCardPageState values
                // decides the path.
                val fragment = firstArg as ru.rustore.sdk.pay.internal.presentation.ui.card.PurchaseWithNewCardFragment
                val state = p1 as ru.rustore.sdk.pay.internal.presentation.viewmodel.card.NewCardScreenState
                // Only the two NewCardPageState values change visibility. Any other state leaves both views as
                // they are.
                if (state == ru.rustore.sdk.pay.internal.presentation.viewmodel.card.NewCardPageState.a) {
                    fragment.progressIndicator?.visibility = View.GONE
                    fragment.webView?.visibility = View.VISIBLE
                    // The saved WebView state from secondArg is read only on the page-showing
                    // path.
                    val savedWebViewState = secondArg as Bundle?
                    fragment.webView?.let { webView ->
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
                        // The bridge is added under the script name "Android" before loadUrl
                        // below, since a WebView injects such objects only into pages loaded after
                        // the call.
                        webView.addJavascriptInterface(
                            ru.rustore.sdk.pay.internal.presentation.ui.card.PostMessageBridge(
                                fragment.viewModel
                                    ::onPostMessage
                            ),
                            "Android"
                        )
                        // CardWebViewClient gets both the WebView and the fragment. JavaScript is
                        // switched on before the load so the page script and the bridge can run.
                        webView.webViewClient =
                            ru.rustore.sdk.pay.internal.presentation.ui.card.CardWebViewClient(webView, fragment)
                        webView.settings.javaScriptEnabled = true
                        // Touch listener tag 0 is used here, while branch 19 uses 1 and branch 20
                        // uses 2 for the same listener class.
                        webView.setOnTouchListener(ru.rustore.sdk.pay.internal.presentation.ui.card.WebViewTouchListener(0))
                        // Throws IllegalArgumentException when the "paymentUrl" argument is
                        // missing. If webView is null, nothing is loaded at all.
                        webView.loadUrl(requireNotNull(fragment.requireArguments().getString("paymentUrl")))
                    }
                    // Here restoreState runs after loadUrl, whereas branch 19 restores before
                    // loading. A null bundle or a missing "webViewState" entry skips restoring.
                    savedWebViewState?.getBundle("webViewState")?.let { bundle ->
                        fragment.webView?.restoreState(bundle)
                    }
                } else if (state == ru.rustore.sdk.pay.internal.presentation.viewmodel.card.NewCardPageState.b) {
                    // This path changes visibility only and does not stop or clear the page
                    // already in webView.
                    fragment.webView?.visibility = View.GONE
                    fragment.progressIndicator?.visibility = View.VISIBLE
                }
                Unit
            }
            19 -> {
                // Placeholder drawable for the product image. secondArg is the saved-state Bundle
                // and may be null.
                val placeholderIcon = R.drawable.sdk_pay_ic_product_image_placeholder
                val savedWebViewState = secondArg as Bundle?
                val fragment = firstArg as ru.rustore.sdk.pay.internal.presentation.ui.card.PurchaseWithSavedCardFragment
                val state = p1 as ru.rustore.sdk.pay.internal.presentation.viewmodel.card.SavedCardScreenState
                // An empty state ends in NullPointerException. States that are neither empty nor content
                // change nothing.
                if (state is ru.rustore.sdk.pay.internal.presentation.viewmodel.card.SavedCardEmptyState) {
                    throw NullPointerException()
                }
                if (state is ru.rustore.sdk.pay.internal.presentation.viewmodel.card.SavedCardContentState) {
                    // The product kind feeds the image and title below and decides which subtitle
                    // string is shown.
                    val product = state.productPurchase.kind
                    val user = state.user

                    // The image, title and subtitle views are each optional, and a null view is
                    // skipped without error.
                    fragment.productImage?.let { imageView ->
                        android.support.v4.media.session.a.e(
                            imageView,
                            product.icon.value,
                            placeholderIcon,
                            fragment.resources.getDimension(R.dimen.sdk_pay_bottom_sheet_image_product_radius)
                        )
                    }
                    fragment.productTitle?.text = product.title.value
                    // The subtitle depends on the product kind: a product and a subscription each have their own
                    // string, and any other kind throws G.
                    fragment.productSubtitle?.let { subtitleView ->
                        subtitleView.text = when (product) {
                            is ru.rustore.sdk.pay.internal.purchase.product.domain.ProcessingProduct ->
                                fragment.getString(R.string.sdk_pay_product_purchase_subtitle)
                            is ru.rustore.sdk.pay.internal.purchase.product.domain.ProcessingSubscription ->
                                fragment.getString(R.string.sdk_pay_subscription_purchase_subtitle)
                            else -> throw androidx.fragment.app.G()
                        }
                    }

                    // The user block userInfo is shown only when a user is present. A missing avatar URL
                    // leaves the avatar view unchanged.
                    if (user != null) {
                        fragment.userName?.text = user.name
                        // The avatar call gets R.drawable.sdk_pay_no_user_avatar and the value 4
                        // along with the URL.
                        user.avatarUrl?.let { avatarUrl ->
                            fragment.userAvatar?.let { avatarView ->
                                android.support.v4.media.session.a.f(
                                    avatarView,
                                    avatarUrl.value,
                                    R.drawable.sdk_pay_no_user_avatar,
                                    4
                                )
                            }
                        }
                        fragment.userInfo?.visibility = View.VISIBLE
                    } else {
                        fragment.userInfo?.visibility = View.GONE
                    }

                    val paymentUrl = state.paymentUrl
                    // With a payment URL, webView replaces progressContent and saved state is restored
                    // before loading. Without one, progressContent is shown and webView is hidden.
                    if (paymentUrl != null) {
                        fragment.progressContent?.visibility = View.GONE
                        fragment.webView?.let { webView ->
                            webView.addJavascriptInterface(
                                ru.rustore.sdk.pay.internal.presentation.ui.card.PostMessageBridge(
                                    fragment.viewModel
                                        ::onPostMessage
                                ),
                                "Android"
                            )
                            // The setup matches branch 18 except for the background colour, which
                            // is not set, and listener tag 1.
                            webView.webViewClient =
                                ru.rustore.sdk.pay.internal.presentation.ui.card.CardWebViewClient(webView, fragment)
                            webView.settings.javaScriptEnabled = true
                            webView.setOnTouchListener(ru.rustore.sdk.pay.internal.presentation.ui.card.WebViewTouchListener(1))
                        }
                        savedWebViewState?.getBundle("webViewState")?.let { bundle ->
                            fragment.webView?.restoreState(bundle)
                        }
                        // Visibility is set before loadUrl. If webView is null, both calls are
                        // skipped and progressContent stays hidden from the step above.
                        fragment.webView?.visibility = View.VISIBLE
                        fragment.webView?.loadUrl(paymentUrl.value)
                    } else {
                        fragment.progressContent?.visibility = View.VISIBLE
                        // Hiding webView leaves whatever it loaded earlier in place.
                        fragment.webView?.visibility = View.GONE
                    }
                }
                Unit
            }
            20 -> {
                // There is no state check, so every state loads state.authUrl into the WebView.
                val state = p1 as ru.rustore.sdk.pay.internal.presentation.viewmodel.webauth.WebAuthState
                val fragment = firstArg as ru.rustore.sdk.pay.internal.presentation.ui.webauth.WebAuthFragment
                val paymentUrl = state.authUrl
                val savedWebViewState = secondArg as Bundle?
                val viewModel = fragment.viewModelLazy
                fragment.webView?.let { webView ->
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
                    // The page script reaches setSession and handleWebError through the "Android"
                    // bridge. It is added before loadUrl so the loaded page sees it.
                    webView.addJavascriptInterface(
                        ru.rustore.sdk.pay.internal.presentation.ui.webauth.WebAuthJsBridge(
                            (viewModel.value as ru.rustore.sdk.pay.internal.presentation.viewmodel.webauth.WebAuthViewModel)
                                ::setSession,
                            (viewModel.value as ru.rustore.sdk.pay.internal.presentation.viewmodel.webauth.WebAuthViewModel)
                                ::handleWebError,
                        ),
                        "Android"
                    )
                    webView.webViewClient = ru.rustore.sdk.pay.internal.presentation.ui.webauth.WebAuthViewClient(fragment)
                    webView.settings.javaScriptEnabled = true
                    webView.setOnTouchListener(ru.rustore.sdk.pay.internal.presentation.ui.card.WebViewTouchListener(2))
                    webView.loadUrl(paymentUrl.value)
                }
                // Restoring runs after loadUrl, as in branch 18. If webView is null, the ?. call
                // does nothing.
                savedWebViewState?.getBundle("webViewState")?.let { bundle ->
                    fragment.webView?.restoreState(bundle)
                }
                Unit
            }
            21 -> {
                // p1 is the SBP payment, firstArg the bank view model and secondArg the bank the
                // user picked.
                val purchaseWithSbp = p1 as ru.rustore.sdk.pay.internal.payment.domain.SbpPayment
                val deepLink = purchaseWithSbp.paymentUrl
                val viewModel = firstArg as ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.BankViewModel
                val analytics = viewModel.analytics
                val bank = secondArg as ru.rustore.sdk.pay.internal.bank.domain.BankItem
                val bankPackageName = bank.packageName
                val paymentEvent = viewModel.analyticsEvent
                val invoiceId = purchaseWithSbp.invoiceId
                val purchaseId = purchaseWithSbp.purchaseId

                // Keys from analytics.paramsProvider.provide() go in first, so the fixed keys put after them win on a
                // name clash. "rustore_payment" is added only when a payment event exists.
                val params = buildMap<String, String> {
                    putAll(analytics.paramsProvider.provide())
                    put("selectedBankName", bankPackageName.value)
                    if (paymentEvent != null) {
                        put("rustore_payment", paymentEvent.code)
                    }
                    put("invoiceId", invoiceId.value)
                    put("purchaseId", purchaseId.value)
                }
                // The event is sent before any state change or bank launch, so it is logged even
                // when the bank app turns out to be missing.
                analytics.tracker.track("PaySheetPaymentSBP.selected", params)

                // A missing active purchase is reported through viewModel.handleError, but the payment type
                // update and the bank launch below still run.
                val activePurchase = viewModel.getActivePurchaseUseCase.repository.dataSource.activePurchase
                if (activePurchase != null) {
                    viewModel.purchaseProductInteractor.updatePurchaseType(purchaseWithSbp.purchaseType)
                } else {
                    viewModel.handleError(RuStorePaymentException.RuStorePayInvalidActivePurchase())
                }
                // The SBP payment type carries the purchase id of this payment.
                viewModel.paymentTypeInteractor.selectPaymentType(ru.rustore.sdk.pay.internal.payment.type.domain.SBP(purchaseId))

                val router = viewModel.router
                val bankApp = bank.app
                val bankName = bank.bank.name
                val bankScheme = bankApp.scheme
                val navigator = router.navigator

                // The deep link is opened with the bank app's own scheme
                val uri = Uri.parse(deepLink.value).buildUpon().scheme(bankApp.scheme).build()
                val intent = Intent(Intent.ACTION_VIEW)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // This intent is used only for the query below. The one actually started is
                // rebuilt inside the try.
                intent.data = uri
                // Checks that some activity handles the rewritten link before trying to start it.
                // With none, the bank name and scheme are reported through viewModel.handleError.
                val activities: Collection<ResolveInfo> =
                    navigator.context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                if (!activities.isEmpty()) {
                    try {
                        // openExternalPaymentResult runs before startActivity, so it has already happened if the
                        // start then fails.
                        val launcher = router.navigator
                        launcher.openExternalPaymentResult(purchaseId)
                        // Rebuilt from bankScheme, which is bankApp.scheme read earlier, so this
                        // URI equals the one just checked.
                        val bankUri = Uri.parse(deepLink.value).buildUpon().scheme(bankScheme).build()
                        val bankIntent = Intent(Intent.ACTION_VIEW)
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when launcher.context is not
                        // an Activity context.
                        bankIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        bankIntent.data = bankUri
                        launcher.context.startActivity(bankIntent)
                    } catch (e: ActivityNotFoundException) {
                        // Only ActivityNotFoundException is caught, and it becomes the same
                        // BankAppNotFoundException as the empty-query case. Other exceptions leave
                        // invoke.
                        viewModel.handleError(ru.rustore.sdk.pay.internal.presentation.model.BankAppNotFoundException(bankName, bankScheme))
                    }
                } else {
                    viewModel.handleError(ru.rustore.sdk.pay.internal.presentation.model.BankAppNotFoundException(bankName, bankScheme))
                }
                Unit
            }
            22 -> {
                // Dependencies are reached through lazies held by the PaymentMethodViewModel in
                // secondArg. Each .value cast must match the type stored under that name.
                val coordinator = (secondArg as ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod.PaymentMethodViewModel).dependencies
                val paymentWithNewCard = p1 as ru.rustore.sdk.pay.internal.payment.domain.UrlPayment
                // updatePurchaseType runs only when there is an active purchase. The payment type is set to NEW_CARD
                // and the router moves on either way.
                val activePurchase = firstArg as ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchase?
                if (activePurchase != null) {
                    (coordinator.dependencyUpperJ1.value as ru.rustore.sdk.pay.internal.purchase.product.domain.PurchaseProductInteractor)
                        .updatePurchaseType(paymentWithNewCard.purchaseType)
                }
                (coordinator.dependencyUpperJ2.value as ru.rustore.sdk.pay.internal.payment.type.domain.PaymentTypeInteractor)
                    .selectPaymentType(ru.rustore.sdk.pay.internal.payment.type.domain.PaymentType.NEW_CARD)
                val router = coordinator.dependencyUpperO2.value as ru.rustore.sdk.pay.internal.presentation.navigation.router.PurchaseRouter
                // The navigator opens the UrlPayment's URL only after the payment type has been
                // set.
                router.navigator.openUrl(paymentWithNewCard.paymentUrl)
                Unit
            }
            23 -> {
                val paymentExtras = p1 as ru.rustore.sdk.pay.internal.payment.extras.domain.PaymentExtras
                // firstArg is the PurchaseCreationViewModel and secondArg the purchase in
                // progress. Branch 24 creates this function as the last step of its chain, and p1
                // must be PaymentExtras.
                val coordinator = (firstArg as ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.PurchaseCreationViewModel).dependencies

                // True when hasUserSession() holds or the current session is a user session. A null session
                // counts as false.
                val activeAuthorized =
                    (coordinator.dependencyE1.value as ru.rustore.sdk.pay.internal.user.data.UserSignInState).hasUserSession() ||
                            ((coordinator.dependencyE1.value as ru.rustore.sdk.pay.internal.user.data.UserSignInState)
                                .sessionHolder
                                .sessionStore
                                .reference
                                .get() as ru.rustore.sdk.pay.internal.network.session.Session?) is
                                    ru.rustore.sdk.pay.internal.network.session.AuthorizedSession

                // The result combines the extras from p1, the purchase from secondArg and the
                // sign-in flag, and invoke returns it.
                ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.LoadedProductPurchase(
                    paymentExtras,
                    secondArg as ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseInProgress,
                    activeAuthorized,
                )
            }
            24 -> {
                // p1 is the purchase in progress, firstArg the view model and secondArg the active
                // purchase, whose type sets purchase_type.
                val productPurchase = p1 as ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseInProgress
                val viewModel = firstArg as ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.PurchaseCreationViewModel
                val activePurchaseType = (secondArg as ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchase).type

                // The event code comes from the product type and is passed with invoiceId to x.a
                // during map building.
                val purchaseEvent = ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsEvents.fromProductType(productPurchase.productType)
                val invoiceId = productPurchase.invoiceId
                val purchaseId = productPurchase.purchaseId
                val coordinator = viewModel.dependencies
                val analyticsHolder = coordinator.dependencyO2.value as ru.rustore.sdk.pay.internal.presentation.analytics.PayAnalytics

                val params = buildMap<String, String> {
                    // Provider params go in first, so purchase_type and purchaseId put afterwards
                    // replace provider keys with the same names. For example, a provider
                    // purchaseId is replaced by productPurchase's id.
                    putAll(analyticsHolder.paramsProvider.provide())
                    // Maps the active purchase type to its analytics code: product to "3", subscription to "4",
                    // application to "2". Any other type throws G before the event is logged.
                    val purchaseType = when (activePurchaseType) {
                        is ru.rustore.sdk.pay.internal.purchase.active.domain.ProductPurchaseType -> "3"
                        is ru.rustore.sdk.pay.internal.purchase.active.domain.SubscriptionPurchaseType -> "4"
                        is ru.rustore.sdk.pay.internal.purchase.active.domain.ApplicationPurchaseType -> "2"
                        else -> throw androidx.fragment.app.G()
                    }
                    put("purchase_type", purchaseType)
                    // x.a receives the builder itself, so whatever it adds lands after
                    // purchase_type and before purchaseId.
                    com.google.android.play.core.splitinstall.x.a(this, purchaseEvent.code, invoiceId)
                    put("purchaseId", purchaseId.value)
                }
                // The event is tracked before the extras request is built, so it is logged even if
                // later steps fail.
                analyticsHolder.tracker.track("paySheet.purchaseProduct", params)

                val extrasInteractor =
                    coordinator.dependencyUpperY1.value as ru.rustore.sdk.pay.internal.payment.extras.domain.PaymentExtrasInteractor
                val extrasRepository = extrasInteractor.repository
                val remoteExtrasSource = extrasRepository.remoteDataSource
                val extrasApi = remoteExtrasSource.api
                // The request factory gets the purchase id and tag 0. wrappers.a.D is given the io
                // scheduler, as in branch 3.
                val request = com.google.android.gms.common.wrappers.a.D(
                    ru.rustore.sdk.reactive.single.SingleFromCallable(
                        ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasRequestFactory(purchaseId, 0)
                    ),
                    ru.rustore.sdk.reactive.core.SchedulerProvider.io()
                )

                // Read from the innermost call outwards: the request goes through
                // extrasApi.connection.createRequest, then p(13, remoteExtrasSource),
                // repository.mapper.mapToModel and p(14, extrasInteractor). The last step is a new
                // branch 23 function with this view model and purchase.
                ru.rustore.sdk.install.identifier.internal.di.a.k(
                    ru.rustore.sdk.install.identifier.internal.di.a.k(
                        ru.rustore.sdk.install.identifier.internal.di.a.k(
                            ru.rustore.sdk.install.identifier.internal.di.a.k(
                                ru.rustore.sdk.reactive.single.MappedSingle(
                                    request,
                                    extrasApi.connection
                                        ::createRequest,
                                    0
                                ),
                                androidx.fragment.app.p(13, remoteExtrasSource)
                            ),
                            extrasRepository.mapper::mapToModel
                        ),
                        androidx.fragment.app.p(14, extrasInteractor)
                    ),
                    SwitchFunction(23, viewModel, productPurchase)
                )
            }
            else -> {
                // p1 is the emitter for a UserProfile, firstArg the profile source and secondArg a
                // string later passed to StoreProviderConnection.
                val emitter = p1 as ru.rustore.sdk.reactive.single.SingleEmitter<ru.rustore.sdk.user.profile.model.UserProfile>

                val source = firstArg as ru.rustore.sdk.user.profile.UserProfileSource
                val context = source.context

                // One of the two listed packages must be present. With neither, the emitter gets
                // RuStoreNotInstalledException and no binding is tried.
                if (!_COROUTINE.a.B(context, "ru.vk.store.qa") && !_COROUTINE.a.B(context, "ru.vk.store")) {
                    emitter.onError(ru.rustore.sdk.core.exception.RuStoreNotInstalledException())
                } else {
                    // The action names the profile provider service. The component is set below so
                    // bindService gets an explicit intent.
                    val intent = Intent("ru.vk.store.provider.user.RemoteUserProfileProvider")
                    val resolveInfoList: List<ResolveInfo> = context
                        .packageManager
                        .queryIntentServices(
                            intent,
                            0,
                        )
                    // queryIntentServices with flags 0 lists the services declaring this action,
                    // and findComponent turns that list into one component or null.
                    val componentName: ComponentName? =
                        resolveInfoList.findComponent()
                    // No matching service component means RuStoreServiceNotFoundException is emitted and nothing is
                    // bound.
                    if (componentName == null) {
                        emitter.onError(ru.rustore.sdk.core.exception.RuStoreServiceNotFoundException())
                    } else {
                        intent.component = componentName

                        // The holder starts empty because the two callbacks are built before the
                        // connection they belong to. They receive the holder, which is filled
                        // right after.
                        val connection = Ref.ObjectRef<ServiceConnection>()

                        val value = ru.rustore.sdk.install.identifier.internal.data.StoreProviderConnection(
                            secondArg as String,
                            ru.rustore.sdk.user.profile.UserProfileCallback(emitter, source, connection, 0),
                            ru.rustore.sdk.user.profile.UserProfileCallback(emitter, source, connection, 1),
                            1
                        )
                        // Stored before bindService, so the holder is filled before the binding
                        // starts.
                        connection.element = value

                        // An exception thrown by bindService, or a refused binding, is handled
                        // here. The connection is unbound and the error goes to the emitter
                        // instead of escaping invoke.
                        val bindError = runCatching {
                            // BIND_AUTO_CREATE starts the service if it is not running. A false
                            // return is turned into RuStoreServiceNotFoundException, so a refusal
                            // and a thrown error share the handling below.
                            if (!context.bindService(intent, value, Context.BIND_AUTO_CREATE)) {
                                throw ru.rustore.sdk.core.exception.RuStoreServiceNotFoundException()
                            }
                        }.exceptionOrNull()
                        if (bindError != null) {
                            // Same cleanup call as branch 0, made with the connection just stored.
                            _COROUTINE.a.N(context, connection.element)
                            emitter.onError(bindError)
                        }
                    }
                }
                // Returns Unit in every case, so the profile or error reaches callers only through
                // the emitter.
                Unit
            }
        }
    }
}
