/*
 * Shows the screen after a receipt was sent. It binds the email text view and a close button, then
 * subscribes to the view model's sendReceipt stream until the view is destroyed. The view model's
 * factory side is SuccessReceiptArgsLambda kind 1, which reads the "emailValue" argument and falls
 * back to an empty string.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.receipt.success

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.p
import com.assetsapp.assets_mobile.R
import com.google.android.gms.internal.auth.h
import com.google.android.play.core.splitinstall.t
import ru.rustore.sdk.pay.internal.presentation.ui.bank.ViewClickListener
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.result.ViewModelStoreProducer
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.success.SuccessReceiptViewModel
import ru.rustore.sdk.reactive.observable.Observables
import ru.rustore.sdk.reactive.observable.Subscription

internal class SuccessReceiptFragment : Fragment(R.layout.sdk_pay_success_receipt_sending_fragment) {
    var emailValueText: TextView? = null
    var subscription: Subscription? = null
    val viewModelLazy = t.g(
        this,
        SuccessReceiptViewModel::class,
        ViewModelStoreProducer(2, SuccessReceiptArgsLambda(this, 0)),
        SuccessReceiptArgsLambda(this, 1)
    )

    private val viewModel: SuccessReceiptViewModel
        get() = viewModelLazy.value as SuccessReceiptViewModel

    override fun onDestroyView() {
        super.onDestroyView()
        val subscription = this.subscription
        // Cancelling ends sendReceipt updates for the destroyed views; onViewCreated subscribes
        // again on the next view.
        subscription?.cancel()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        emailValueText = view.findViewById<TextView>(R.id.email_value_text)
        val button = view.findViewById<Button>(R.id.close_button)
        // The close button's handler is ViewClickListener kind 2, bound to this fragment.
        button?.setOnClickListener(ViewClickListener(2, this))
        subscription = Observables.`subscribe$default`(h.x(viewModel.sendReceipt), null, p(20, this), 3)
    }
}
