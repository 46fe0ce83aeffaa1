/*
 * Drives the purchase sheet's first screen from three streams: the model's state, the sheet's
 * selected payment method and the model's one-off events. onViewCreated sets numbered click
 * actions and opens the subscriptions, and onDestroyView disposes of every one, so the two must
 * stay paired. render turns each purchase state kind into price texts, the coupon row, details
 * visibility and a locked flag that disables the pay button. showMethod writes the chosen method's
 * label, and events become toasts.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.S
import com.assetsapp.assets_mobile.R
import com.google.android.gms.internal.auth.h
import com.google.android.play.core.splitinstall.t
import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.SavedCard
import ru.rustore.sdk.pay.internal.payment.method.domain.SberPay
import ru.rustore.sdk.pay.internal.payment.method.domain.Sbp
import ru.rustore.sdk.pay.internal.presentation.model.PriceInfo
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.ActiveState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.AppliedCouponState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.ApplicationPurchaseState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.CouponLoadingState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.CouponLockedEvent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.CouponSelectLockedEvent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.CouponUnselectErrorEvent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.CouponStatus
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.EmptyState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.NoCouponState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.ProductPurchaseState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.PurchaseCreationViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.PurchaseErrorEvent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.PurchaseState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.SubscriptionPurchaseState
import ru.rustore.sdk.pay.internal.presentation.mapper.NominalUiMapper
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PayComponent
import ru.rustore.sdk.reactive.core.Disposable
import ru.rustore.sdk.reactive.core.SchedulerProvider
import ru.rustore.sdk.reactive.observable.Subscription
import ru.rustore.sdk.reactive.observable.observeOn
import ru.rustore.sdk.reactive.observable.subscribe

/**
 * The purchase sheet's first screen: price, details, coupon, payment method and the pay button.
 * Its clicks are CreationClickListener actions; its model lives in its own store (S 28, 29).
 */
internal class PaymentCreationFragment : Fragment(R.layout.sdk_pay_payment_creation_fragment) {

    val viewModel: Lazy<*> = t.g(this, PurchaseCreationViewModel::class, S(29, S(28, this)), null)

    /** The details arrow; CreationClickListener action 5 turns it. */
    var expandIcon: View? = null

    /**
     * Filled in onViewCreated and emptied in onDestroyView, so a recreated view never keeps the
     * old view's subscriptions.
     */
    private var subscriptions = mutableListOf<Disposable>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        expandIcon = view.findViewById(R.id.creation_expand_icon)
        // Action numbers: 0 pay, 3 coupon field, 4 coupon removal, 5 details arrow, 6 payment
        // method, 7 legal link, 8 account.
        view.findViewById<Button>(R.id.creation_pay_button)?.setOnClickListener(CreationClickListener(this, 0))
        view.findViewById<View>(R.id.creation_coupon_field)?.setOnClickListener(CreationClickListener(this, 3))
        view.findViewById<View>(R.id.creation_coupon_remove)?.setOnClickListener(CreationClickListener(this, 4))
        expandIcon?.setOnClickListener(CreationClickListener(this, 5))
        view.findViewById<View>(R.id.creation_payment_method)?.setOnClickListener(CreationClickListener(this, 6))
        view.findViewById<View>(R.id.creation_legal_link)?.setOnClickListener(CreationClickListener(this, 7))
        view.findViewById<View>(R.id.creation_account)?.setOnClickListener(CreationClickListener(this, 8))

        // viewModel is typed Lazy<*>, so the value is cast to reach the model's state and events.
        val model = viewModel.value as PurchaseCreationViewModel
        // The selected method is read from the sheet state that is built on the model's
        // dependencies, not from the model itself.
        val sheet = PayComponent(model.dependencies).sheet
        // State is observed on the main scheduler because render writes to views.
        subscriptions += h.x(model.state).observeOn(SchedulerProvider.main()).subscribe { render(view, it) }
        subscriptions += h.x(sheet.selectedMethod).observeOn(SchedulerProvider.main()).subscribe { showMethod(view, it) }
        // Events are not moved to the main scheduler, so the toast is posted through the view. An
        // event with no matching text shows nothing.
        subscriptions += model.events.listen { event ->
            val text = when (event) {
                is PurchaseErrorEvent -> event.error.message ?: getString(R.string.sdk_pay_result_error)
                CouponLockedEvent, CouponSelectLockedEvent -> getString(R.string.sdk_pay_coupon_locked)
                CouponUnselectErrorEvent -> getString(R.string.sdk_pay_coupon_error)
                else -> null
            }
            if (text != null) view.post { Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing of each subscription stops state and method updates from reaching a view that
        // no longer exists.
        subscriptions.forEach { it.dispose() }
        subscriptions.clear()
        expandIcon = null
    }

    private fun render(view: View, state: PurchaseState) {
        // Subscription states have no coupon and are never locked. EmptyState is locked and has no
        // price, so the pay button stays disabled with an empty amount.
        val (priceInfo, coupon, expanded, locked) = when (state) {
            is ApplicationPurchaseState -> Quad(state.priceInfo, state.coupon, state.details.expanded, state.locked)
            is ProductPurchaseState -> Quad(state.priceInfo, state.coupon, state.details.expanded, state.locked)
            is SubscriptionPurchaseState -> Quad(state.priceInfo, NoCouponState, state.detailsExpanded, false)
            EmptyState -> Quad(null, NoCouponState, false, true)
        }
        view.findViewById<TextView>(R.id.creation_title)?.text = priceInfo?.totalPrice.orEmpty()
        view.findViewById<TextView>(R.id.creation_original_price)?.text = priceInfo?.originalPrice.orEmpty()
        view.findViewById<TextView>(R.id.creation_discount)?.text = priceInfo?.discount.orEmpty()
        // Details show only when expanded and a price is known.
        view.findViewById<View>(R.id.creation_details)?.isVisible = expanded && priceInfo != null
        // NoCouponState hides the coupon row, and the remove control shows only for an applied
        // coupon.
        view.findViewById<View>(R.id.creation_coupon_field)?.isVisible = coupon !is NoCouponState
        view.findViewById<View>(R.id.creation_coupon_remove)?.isVisible = coupon is AppliedCouponState
        view.findViewById<TextView>(R.id.creation_coupon_text)?.text = couponText(coupon)
        // The progress shows only for a locked, non-empty state: a locked ProductPurchaseState
        // shows it and disables the button, while EmptyState disables the button without showing
        // it.
        view.findViewById<View>(R.id.creation_progress)?.isVisible = locked && state !is EmptyState
        view.findViewById<Button>(R.id.creation_pay_button)?.let {
            it.isEnabled = !locked
            // With no price the button label gets an empty amount.
            it.text = getString(R.string.sdk_pay_pay_button, priceInfo?.totalPrice.orEmpty())
        }
    }

    /**
     * An applied coupon shows its nominal with a minus sign, loading shows an ellipsis, an active
     * state shows how many coupons there are, and any other status asks the user to choose one.
     */
    private fun couponText(coupon: CouponStatus): String = when (coupon) {
        is AppliedCouponState -> "-" + NominalUiMapper.formatNominal(coupon.coupon.nominal)
        is CouponLoadingState -> "…"
        is ActiveState -> getString(R.string.sdk_pay_coupons_available, coupon.count)
        else -> getString(R.string.sdk_pay_coupon_choose)
    }

    private fun showMethod(view: View, method: PaymentMethod?) {
        // NewCard, null and any other method show the new-card label, and a saved card shows its
        // card number.
        view.findViewById<TextView>(R.id.creation_payment_method_text)?.text = when (method) {
            is Sbp -> getString(R.string.sdk_pay_method_sbp)
            is SberPay -> getString(R.string.sdk_pay_method_sber_pay)
            is SavedCard -> method.cardNumber
            else -> getString(R.string.sdk_pay_method_new_card)
        }
    }

    /**
     * Holds the four values taken from each state kind, so render treats every kind the same way.
     */
    private data class Quad(val priceInfo: PriceInfo?, val coupon: CouponStatus, val expanded: Boolean, val locked: Boolean)
}
