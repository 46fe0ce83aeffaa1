/*
 * Drives the receipt-by-email screen. onViewCreated binds the layout's views, attaches click,
 * editor-action and text-watch handlers, then subscribes to the view model's state. onDestroyView
 * undoes the subscription and the text watcher. The view model's factory side reads a purchase id
 * from the fragment arguments. Views and listeners sit in nullable fields that are reassigned on
 * each view creation, so teardown acts on the latest set.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.receipt

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.p
import com.assetsapp.assets_mobile.R
import com.google.android.gms.internal.auth.h
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.play.core.splitinstall.t
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.result.ViewModelStoreProducer
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.ReceiptViewModel
import ru.rustore.sdk.reactive.observable.Observables
import ru.rustore.sdk.reactive.observable.Subscription

internal class ReceiptSendingFragment : Fragment(R.layout.sdk_pay_receipt_sending_fragment) {
    var cancelButton: Button? = null
    var emailInput: Button? = null
    var emailInputContent: LinearLayout? = null
    var emailInputField: TextInputEditText? = null
    var emailInputLayout: TextInputLayout? = null
    var errorButtonsContent: LinearLayout? = null
    var errorMessageContent: LinearLayout? = null
    var navigationButton: EmailTextWatcher? = null
    var progressIndicator: View? = null
    var retryButton: Button? = null
    var subscription: Subscription? = null
    /**
     * Kind 0 of ReceiptViewModelProvider is wrapped in ViewModelStoreProducer and kind 1 is passed
     * on its own. Kind 1 calls requireArguments, which throws when the fragment has no arguments.
     */
    val viewModelLazy = t.g(
        this,
        ReceiptViewModel::class,
        ViewModelStoreProducer(1, ReceiptViewModelProvider(this, 0)),
        ReceiptViewModelProvider(this, 1)
    )

    private val viewModel: ReceiptViewModel
        get() = viewModelLazy.value as ReceiptViewModel

    override fun onDestroyView() {
        super.onDestroyView()
        val subscription = this.subscription
        // Cancelling here stops state updates from reaching views of a destroyed hierarchy; the
        // next onViewCreated makes a new subscription.
        subscription?.cancel()
        val textInputEditText = this.emailInputField
        // Removes the same watcher instance added in onViewCreated, since navigationButton still
        // holds it; the field itself is not cleared.
        textInputEditText?.removeTextChangedListener(navigationButton)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        emailInputContent = view.findViewById<LinearLayout>(R.id.email_input_content)
        emailInputLayout = view.findViewById<TextInputLayout>(R.id.email_field)
        emailInputField = view.findViewById<TextInputEditText>(R.id.email_input)
        emailInput = view.findViewById<Button>(R.id.send_receipt_button)
        progressIndicator = view.findViewById<View>(R.id.receipt_sending_progress_indicator)
        errorMessageContent = view.findViewById<LinearLayout>(R.id.error_message_content)
        errorButtonsContent = view.findViewById<LinearLayout>(R.id.error_buttons_content)
        retryButton = view.findViewById<Button>(R.id.retry_button)
        cancelButton = view.findViewById<Button>(R.id.cancel_button)
        // The result is used below as a color resource id for getColor.
        val colorAccent = _COROUTINE.a.a(R.attr.sdk_pay_stroke_accent, R.color.sdk_pay_stroke_accent_light, this)
        navigationButton = EmailTextWatcher(emailInputLayout, requireContext().getColor(colorAccent))
        val button = emailInput
        // Each button gets its own ReceiptClickListener kind: 0 for the send button, 1 for retry,
        // 2 for cancel.
        button?.setOnClickListener(ReceiptClickListener(this, 0))
        val textInputEditText = emailInputField
        textInputEditText?.addTextChangedListener(navigationButton)
        val textInputEditText2 = emailInputField
        textInputEditText2?.setOnEditorActionListener(ReceiptEditorActionListener(this))
        val button2 = retryButton
        button2?.setOnClickListener(ReceiptClickListener(this, 1))
        val button3 = cancelButton
        button3?.setOnClickListener(ReceiptClickListener(this, 2))
        // The subscription is kept in a field so onDestroyView can cancel it.
        subscription = Observables.`subscribe$default`(h.x(viewModel.state), null, p(19, this), 3)
    }
}
