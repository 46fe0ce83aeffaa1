package ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt

import android.util.Patterns
import androidx.lifecycle.ViewModel
import ru.rustore.sdk.pay.internal.di.DependencyContainer
import ru.rustore.sdk.pay.internal.presentation.navigation.router.SettingsRouter
import ru.rustore.sdk.pay.internal.presentation.viewmodel.Events
import ru.rustore.sdk.pay.internal.presentation.viewmodel.MutableScreenState
import ru.rustore.sdk.pay.model.AppUserEmail
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.reactive.core.Disposable
import ru.rustore.sdk.reactive.core.SchedulerProvider

/** Sends the purchase's receipt to an e-mail address the user types. */
internal class ReceiptViewModel(
    val purchaseId: PurchaseId,
    val dependencies: DependencyContainer,
) : ViewModel() {

    val state = MutableScreenState<ReceiptEmailState>(ReceiptEmailContent(null, null))
    val events = Events<ReceiptEmailState>()

    val purchaseState get() = dependencies.productInfo
    val analytics get() = dependencies.analytics
    val settingsRouter = SettingsRouter(dependencies.navigator)

    private var lastEmail: AppUserEmail? = null
    private var request: Disposable? = null
    // A failed send arrives as an event; the form shows it as its state.
    private val errorListener = events.listen { state.d(it) }

    /** Checks [text] and sends the receipt to it; a bad address only marks the field. */
    fun sendReceipt(text: String) {
        val email = text.trim()
        val error = when {
            email.isEmpty() -> EmailValidationError.EMPTY
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> EmailValidationError.INVALID
            else -> null
        }
        if (error != null) {
            state.d(ReceiptEmailContent(AppUserEmail(email), error))
            return
        }
        send(AppUserEmail(email))
    }

    /** Sends again to the last address after a failure. */
    fun retry() {
        lastEmail?.let(::send)
    }

    /** Leaves the receipt form. */
    fun cancel() {
        request?.dispose()
        settingsRouter.navigator.back()
    }

    private fun send(email: AppUserEmail) {
        lastEmail = email
        state.d(ReceiptSending)
        request?.dispose()
        request = dependencies.receiptInteractor.value.sendReceipt(purchaseId, email)
            .observeOn(SchedulerProvider.main())
            .subscribe(ReceiptEventHandler(this, email, 0)) {
                // Sent: the form is ready again should the user come back to it.
                state.d(ReceiptEmailContent(email, null))
                ReceiptEventHandler(this, email, 1).invoke(it)
            }
    }

    override fun onCleared() {
        request?.dispose()
        errorListener.dispose()
    }
}
