package ru.rustore.sdk.pay.internal.presentation.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.S
import com.assetsapp.assets_mobile.R
import com.google.android.play.core.splitinstall.t
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PayComponent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result.PurchaseResultViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result.ViewModelFactory
import ru.rustore.sdk.pay.model.PurchaseId

/**
 * The purchase result screen: "paid" (with the receipt button) or the error text from the
 * "errorMessage" argument. Its model lives in its own store (androidx.lifecycle.S 17 and 18) and
 * closes the sheet on timeout.
 */
internal open class BasePurchaseResultFragment : Fragment(R.layout.sdk_pay_purchase_result_fragment) {

    val viewModel = t.g(
        this,
        PurchaseResultViewModel::class,
        S(18, S(17, this)),
        { ViewModelFactory(3, PayComponent.requireContainer()) }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val error = requireArguments().getString("errorMessage")
        view.findViewById<TextView>(R.id.result_title)?.text =
            getString(if (error == null) R.string.sdk_pay_result_success else R.string.sdk_pay_result_error)
        view.findViewById<TextView>(R.id.result_message)?.text = error.orEmpty()
        view.findViewById<Button>(R.id.close_button)?.setOnClickListener { requireActivity().finish() }
        // A paid purchase offers its receipt by e-mail.
        val purchaseId = requireArguments().getSerializable("purchaseId") as? PurchaseId
        view.findViewById<Button>(R.id.receipt_button)?.let { button ->
            button.isVisible = error == null && purchaseId != null
            button.setOnClickListener { purchaseId?.let(PayComponent.requireContainer().navigator::openReceiptForm) }
        }
        // Left open, the screen times out: the exit is tracked and the sheet closes.
        view.postDelayed({
            val params = PayComponent(PayComponent.requireContainer()).sheet.analyticsParams
            if (isAdded && params != null) {
                (viewModel.value as PurchaseResultViewModel).onTimeout(params.paymentType, params.invoiceId, params.purchaseId)
            }
        }, RESULT_TIMEOUT_MS)
    }

    private companion object {
        const val RESULT_TIMEOUT_MS = 5_000L
    }
}
