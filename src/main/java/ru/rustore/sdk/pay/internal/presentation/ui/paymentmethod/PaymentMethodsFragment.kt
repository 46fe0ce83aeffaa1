/*
 * Shows the payment method screen for one purchase by binding views, feeding a list adapter and
 * the purchase buttons from the view model's state stream, and sending clicks back to the view
 * model. onViewCreated finds the views, builds the adapter and wires the clicks, and only then
 * subscribes, so every emitted state reaches an adapter that already exists. onStateChanged copies
 * each state field onto the views, and onDestroyView drops the adapter and cancels the
 * subscription.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView

import com.assetsapp.assets_mobile.R

import java.io.Serializable

import ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.BankSelectionViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod.PaymentMethodViewModel
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.reactive.observable.Subscription
import ru.rustore.sdk.reactive.observable.observe

internal class PaymentMethodsFragment : Fragment(R.layout.sdk_pay_payment_methods_fragment) {

    /**
     * The purchase id must be in the arguments; if it is absent or not a PurchaseId,
     * requireNotNull throws when the view model is first created.
     */
    private val viewModel: PaymentMethodViewModel by viewModels(
        factoryProducer = {
            val bundle = requireArguments()
            // The purchase id is passed in the fragment arguments
            val serializable: Serializable? = if (Build.VERSION.SDK_INT >= 33) {
                ru.rustore.sdk.pay.internal.presentation.FragmentArguments.purchaseId(bundle)
            } else {
                // Before API 33 the untyped lookup is used, and the safe cast turns a value of the
                // wrong type into null.
                bundle.getSerializable("purchaseId") as? PurchaseId
            }
            BankSelectionViewModel(requireNotNull(serializable) as PurchaseId, 2)
        }
    )

    /**
     * Held so that onDestroyView can stop state delivery to this view instance.
     */
    private var subscription: Subscription? = null

    private var toolbar: LinearLayout? = null

    private var closeIcon: ImageView? = null

    private var title: TextView? = null

    private var methodsList: RecyclerView? = null

    private var basicPurchaseButtonLayout: FrameLayout? = null

    private var purchaseButton: Button? = null

    private var sbpPurchaseButtonLayout: FrameLayout? = null

    private var sbpPurchaseButtonPrice: TextView? = null

    private var sberPayPurchaseButtonLayout: FrameLayout? = null

    private var sberPayPurchaseButtonPrice: TextView? = null

    private var progressIndicator: View? = null

    private var promoTariffContent: View? = null

    /**
     * Created for each view in onViewCreated and cleared in onDestroyView.
     */
    private var adapter: PaymentMethodsAdapter? = null

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        // Cancelling stops onStateChanged from running after the view is gone; the next
        // onViewCreated makes a new subscription.
        subscription?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        toolbar = view.findViewById(R.id.payment_methods_toolbar)
        closeIcon = view.findViewById(R.id.toolbar_close_icon)
        title = view.findViewById(R.id.toolbar_title)
        methodsList = view.findViewById(R.id.payment_methods_list)
        basicPurchaseButtonLayout = view.findViewById(R.id.basic_purchase_button_layout)
        purchaseButton = view.findViewById(R.id.purchase_button)
        sbpPurchaseButtonLayout = view.findViewById(R.id.sbp_purchase_button)
        // Price labels are looked up inside their button layouts, so a missing layout leaves them
        // null and later writes to them are skipped.
        sbpPurchaseButtonPrice = sbpPurchaseButtonLayout?.findViewById(R.id.sbp_purchase_button_price)
        sberPayPurchaseButtonLayout = view.findViewById(R.id.sber_pay_purchase_button)
        sberPayPurchaseButtonPrice = sberPayPurchaseButtonLayout?.findViewById(R.id.sber_pay_purchase_button_price)
        progressIndicator = view.findViewById(R.id.payment_methods_progress_indicator)
        promoTariffContent = view.findViewById(R.id.subscription_promo_tariff_purchase_content)

        title?.text = getString(R.string.sdk_pay_payment_method_title)
        adapter = PaymentMethodsAdapter(
            onPurchaseButtonClick = viewModel::purchaseWithNewCard,
            onPaymentMethodClick = viewModel::selectPaymentMethod
        )

        methodsList?.adapter = adapter
        closeIcon?.setOnClickListener { parentFragmentManager.popBackStack() }
        // All three buttons trigger the same call; which button is shown is decided by the state
        // flags in onStateChanged.
        purchaseButton?.setOnClickListener { viewModel.purchaseWithSelectedMethod() }
        sbpPurchaseButtonLayout?.setOnClickListener { viewModel.purchaseWithSelectedMethod() }
        sberPayPurchaseButtonLayout?.setOnClickListener { viewModel.purchaseWithSelectedMethod() }

        // Subscribing last means an immediate first emission finds the adapter already attached,
        // rather than being dropped by adapter?.items.
        subscription = com.google.android.gms.internal.auth.h.x(viewModel.state)
            .observe(onNext = ::onStateChanged)
    }

    private fun onStateChanged(state: PaymentMethodState) {
        adapter?.items = state.paymentMethods
        progressIndicator?.isVisible = state.progress
        purchaseButton?.isVisible = state.basicButtonVisible
        sbpPurchaseButtonPrice?.text = state.sbpPurchaseButtonText
        sbpPurchaseButtonLayout?.isVisible = state.sbpButtonVisible
        sberPayPurchaseButtonPrice?.text = state.sberPayPurchaseButtonText
        sberPayPurchaseButtonLayout?.isVisible = state.sberPayButtonVisible
        promoTariffContent?.isVisible = state.promoTariffContentVisible
        // Reads the visibility just set from state.basicButtonVisible, so the label is written
        // only when the basic button is shown; a null button skips it.
        if (purchaseButton?.isVisible == true) {
            purchaseButton?.text = getString(R.string.sdk_pay_purchase_button_message)
        }
    }
}
