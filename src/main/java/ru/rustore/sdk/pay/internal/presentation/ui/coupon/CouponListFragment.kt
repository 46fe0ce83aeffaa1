/*
 * Shows the coupon list screen: binds the toolbar, list, progress and error views, then follows
 * two streams from CouponViewModel on the main scheduler. One stream carries the coupons and the
 * other carries the screen state. Coupons go to a CouponAdapter whose clicks call back into the
 * view model, and the retry button asks the view model to reload. Both subscriptions are opened in
 * onViewCreated and disposed in onDestroyView.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.coupon

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.S
import androidx.recyclerview.widget.RecyclerView
import com.assetsapp.assets_mobile.R
import com.google.android.play.core.splitinstall.t
import ru.rustore.sdk.pay.internal.presentation.model.CouponUiModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponViewModel
import ru.rustore.sdk.reactive.core.SchedulerProvider
import ru.rustore.sdk.reactive.observable.Subscription
import ru.rustore.sdk.reactive.observable.observeOn
import ru.rustore.sdk.reactive.observable.subscribe

internal class CouponListFragment : Fragment(R.layout.sdk_pay_coupon_list_layout) {

    private val viewModel: CouponViewModel by t.g(
        this,
        CouponViewModel::class,
        S(25, S(24, this)),
        null
    )

    /**
     * View references stay null until onViewCreated, so every use goes through a safe call and
     * does nothing if an id is missing from the layout.
     */
    private var toolbarCloseIcon: ImageView? = null
    private var toolbarTitle: TextView? = null
    private var couponsList: RecyclerView? = null
    private var progressIndicator: View? = null
    private var connectionError: View? = null
    private var retryButton: Button? = null

    /**
     * Kept so that onDestroyView can stop both streams; a new pair is created each time the view
     * is recreated.
     */
    private var couponsSubscription: Subscription? = null
    private var viewStateSubscription: Subscription? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        toolbarCloseIcon = view.findViewById(R.id.toolbar_close_icon)
        toolbarTitle = view.findViewById(R.id.toolbar_title)
        couponsList = view.findViewById(R.id.coupons_list)
        progressIndicator = view.findViewById(R.id.coupon_progress_indicator)
        connectionError = view.findViewById(R.id.coupon_connection_error)
        retryButton = view.findViewById(R.id.retry_button)

        toolbarCloseIcon?.setOnClickListener { requireActivity().finish() }
        // Retry only asks the view model to reload; the screen changes when the new state arrives
        // through the view state stream.
        retryButton?.setOnClickListener { viewModel.refreshCoupons() }
        toolbarTitle?.text = getString(R.string.sdk_pay_coupons_title)

        couponsSubscription = com.google.android.gms.internal.auth.h.x(viewModel.coupons)
            .observeOn(SchedulerProvider.main())
            .subscribe { showCoupons(it) }

        viewStateSubscription = com.google.android.gms.internal.auth.h.x(viewModel.viewState)
            .observeOn(SchedulerProvider.main())
            .subscribe { showViewState(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        couponsSubscription?.dispose()
        viewStateSubscription?.dispose()
    }

    private fun showCoupons(coupons: List<CouponUiModel>) {
        // Reuses the adapter already attached to the list and creates one only on the first
        // emission, so later emissions go to the same adapter instead of replacing it.
        val list = couponsList ?: return
        val adapter = (list.adapter as? CouponAdapter) ?: CouponAdapter(onClick = viewModel::onCouponSelected)
            .also(list::setAdapter)
        adapter.submitList(coupons)
    }

    private fun showViewState(viewState: CouponListViewState) {
        // During Loading both the spinner and the list show, so earlier coupons stay visible.
        // ConnectionError shows only the error view, and any state other than Loaded or Loading
        // hides the list.
        progressIndicator?.isVisible = viewState is CouponListViewState.Loading
        connectionError?.isVisible = viewState is CouponListViewState.ConnectionError
        couponsList?.isVisible = viewState is CouponListViewState.Loaded || viewState is CouponListViewState.Loading
    }
}
