/*
 * Backs the payment method list. The first rows, selection and total come from the sheet store of
 * a PayComponent, and taps are written back to that store. Paying hands the chosen method to the
 * component's openPaymentScreen. When that returns false, it starts a new-card payment instead,
 * and the progress flag drives the screen while the single request held in request runs.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod

import android.widget.Toast
import androidx.lifecycle.ViewModel
import com.assetsapp.assets_mobile.R
import kotlinx.coroutines.P
import ru.rustore.sdk.analytics.SwitchFunction
import ru.rustore.sdk.pay.internal.di.DependencyContainer
import ru.rustore.sdk.pay.internal.payment.method.domain.NewCard
import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.SavedMethod
import ru.rustore.sdk.pay.internal.presentation.analytics.SheetAnalyticsParams
import ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.MethodWithSelection
import ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.PaymentMethodHeader
import ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.PaymentMethodState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.MutableScreenState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PayComponent
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.reactive.core.Disposable
import ru.rustore.sdk.reactive.core.SchedulerProvider

/** Lists the payment methods of the open purchase, keeps the chosen one and starts the payment. */
internal class PaymentMethodViewModel(
    val purchaseId: PurchaseId,
    val dependencies: DependencyContainer,
) : ViewModel() {

    /**
     * Its sheet store supplies the methods, the selection and the price read below.
     */
    private val component = PayComponent(dependencies)

    /**
     * Only the first value comes from the sheet store here, and progress starts false.
     */
    val state = MutableScreenState(
        PaymentMethodState(
            items(component.sheet.paymentMethods.f_2, component.sheet.selectedMethod.f_2),
            component.sheet.selectedMethod.f_2,
            component.sheet.priceInfo.f_2?.totalPrice,
            false,
        )
    )

    /**
     * A getter, so each read sees whatever params the sheet store holds at that moment, or null
     * when none were set.
     */
    val analyticsData: SheetAnalyticsParams? get() = component.sheet.analyticsParams

    /**
     * At most one new-card payment runs at a time. A new tap disposes the previous one, and
     * onCleared disposes the last.
     */
    private var request: Disposable? = null

    /** A method row was tapped (P index 24). */
    fun selectPaymentMethod(method: PaymentMethod) {
        P(
            1, this, PaymentMethodViewModel::class.java, "selectPaymentMethod",
            "selectPaymentMethod(Lru/rustore/sdk/pay/internal/payment/method/domain/PaymentMethod;)V", 0, 0, 24
        ).invoke(method)
        // Also stored in the sheet store, where the purchase sheet's pay reads the chosen method.
        component.sheet.selectedMethod.d(method)
    }

    /** Creates a new-card payment; SwitchFunction branch 22 then opens the bank's card form. */
    fun purchaseWithNewCard() {
        // Progress is set before the request so the screen shows it at once. Both outcomes below
        // clear it again.
        state.d(state.f_2.copy(progress = true))
        // Read at tap time and captured for branch 22, so the success path gets the purchase that
        // was active when the payment was created.
        val activePurchase = component.getActivePurchaseUseCase.repository.dataSource.activePurchase
        // Drops a request still running from an earlier tap, so only the newest result reaches the
        // screen.
        request?.dispose()
        request = dependencies.newCardPaymentInteractor.value.createPayment(purchaseId)
            .observeOn(SchedulerProvider.main())
            .subscribe(
                { error: Throwable ->
                    state.d(state.f_2.copy(progress = false))
                    component.cardState.logger.recordException(error)
                    // Shown as the sheet shows its refused payments.
                    val context = component.cardState.router.navigator.context
                    // Falls back to the generic result-error text when the error has no message.
                    Toast.makeText(context, error.message ?: context.getString(R.string.sdk_pay_result_error), Toast.LENGTH_SHORT).show()
                },
                { payment: Any? ->
                    state.d(state.f_2.copy(progress = false))
                    // Runs after progress is cleared, with the created payment as its argument.
                    SwitchFunction(22, activePurchase, this).invoke(payment)
                }
            )
    }

    /** Pays with the chosen method: its own screen, or the card form for a new card. */
    fun purchaseWithSelectedMethod() {
        // openPaymentScreen returns true when it has handled the chosen method. On false the
        // new-card flow runs.
        if (!component.openPaymentScreen(state.f_2.selectedMethod, purchaseId)) purchaseWithNewCard()
    }

    override fun onCleared() {
        // Stops the pending new-card request when the model goes away.
        request?.dispose()
    }

    /**
     * Saved methods and the NewCard entry are both dropped. Example: methods [saved s, new card n,
     * m1, m2] with m2 selected give [PaymentMethodHeader, m1 unselected, m2 selected]. An empty
     * list gives just the header.
     */
    companion object {
        /** The rows: the new-card header, then every method but the saved ones, [selected] marked. */
        fun items(methods: List<PaymentMethod>, selected: PaymentMethod?) =
            listOf(PaymentMethodHeader) + methods
                .filter { it !is SavedMethod && it !is NewCard }
                .map { MethodWithSelection(it, it == selected) }
    }
}
