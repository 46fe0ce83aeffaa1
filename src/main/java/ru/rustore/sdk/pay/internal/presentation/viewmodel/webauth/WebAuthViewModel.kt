package ru.rustore.sdk.pay.internal.presentation.viewmodel.webauth

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.P
import ru.rustore.sdk.pay.internal.di.DependencyContainer
import ru.rustore.sdk.pay.internal.presentation.navigation.router.PaymentRouter
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.result.PurchaseResultFragment
import ru.rustore.sdk.pay.internal.presentation.viewmodel.MutableScreenState
import ru.rustore.sdk.pay.model.Url
import ru.rustore.sdk.reactive.core.Disposable

/** The sign-in page to load. */
internal data class WebAuthState(val authUrl: Url)

/**
 * Web sign-in: the page hands back the session (setSession, P index 26) or an error
 * (handleWebError, P index 27).
 */
internal class WebAuthViewModel(
    val authUrl: Url,
    val dependencies: DependencyContainer,
) : ViewModel() {

    val state = MutableScreenState(WebAuthState(authUrl))

    /** Stores the session the page hands back. */
    val authenticator get() = dependencies.webSessionDependencies.value

    val disposables = mutableListOf<Disposable>()

    fun setSession(payload: String) {
        P(1, this, WebAuthViewModel::class.java, "setSession", "setSession(Ljava/lang/String;)V", 0, 0, 26)
            .invoke(payload)
    }

    fun handleWebError(payload: String) {
        P(1, this, WebAuthViewModel::class.java, "handleWebError", "handleWebError(Ljava/lang/String;)V", 0, 0, 27)
            .invoke(payload)
    }

    /** Shows the sign-in error on the error result screen. */
    fun handleError(error: Throwable) {
        (dependencies.dependencyUpperG2.value as PaymentRouter).navigator.navigate(PurchaseResultFragment.create(null, error.message ?: error::class.java.simpleName))
    }

    /** The session is stored (androidx.fragment.app.p 27): sign-in is done, back to the purchase. */
    fun onAuthorized() {
        (dependencies.dependencyUpperG2.value as PaymentRouter).navigator.back()
    }

    override fun onCleared() {
        disposables.forEach { it.dispose() }
        disposables.clear()
    }
}
