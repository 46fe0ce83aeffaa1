/*
 * Shows the result screen of an external payment and checks the payment while the screen is
 * started. The view state stream of ExternalPaymentViewModel is followed from onViewCreated to
 * onDestroyView. The payment check runs from onStart to onStop: it queries the purchase interactor
 * on the io scheduler, maps the answer in two steps, and hands the result or error to the view
 * model on the main scheduler. The check subscription is stored in the view model, so each start
 * can dispose the previous one.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.externalpayment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.p
import androidx.lifecycle.S
import com.assetsapp.assets_mobile.R
import com.google.android.play.core.splitinstall.t
import ru.rustore.sdk.metrics.internal.ObservableFactory
import ru.rustore.sdk.pay.internal.presentation.viewmodel.externalpayment.ExternalPaymentViewModel
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseDataTransform
import ru.rustore.sdk.pay.internal.purchase.domain.PurchaseDomainTransform
import ru.rustore.sdk.pay.internal.purchase.domain.PurchasePaymentCheckSource
import ru.rustore.sdk.reactive.core.SchedulerProvider
import ru.rustore.sdk.reactive.observable.ObservableWrapper
import ru.rustore.sdk.reactive.observable.OperatorObservable
import ru.rustore.sdk.reactive.observable.Subscription
import ru.rustore.sdk.reactive.observable.observeOn
import ru.rustore.sdk.reactive.observable.subscribe
import ru.rustore.sdk.reactive.observable.subscribeOn

internal class ExternalPaymentResultFragment : Fragment(R.layout.sdk_pay_external_payment_result_fragment) {

    private val viewModel: ExternalPaymentViewModel by t.g(
        this,
        ExternalPaymentViewModel::class,
        S(26, ExternalPaymentViewModelProvider(this, 0)),
        ExternalPaymentViewModelProvider(this, 1)
    )

    private var productImage: ImageView? = null
    private var productTitle: TextView? = null
    private var productSubtitle: TextView? = null
    private var userInfo: LinearLayout? = null
    private var userName: TextView? = null
    private var userAvatar: ImageView? = null

    private var resultSubscription: Subscription? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        productImage = view.findViewById(R.id.product_image)
        productTitle = view.findViewById(R.id.product_title)
        productSubtitle = view.findViewById(R.id.product_subtitle)

        val layout = view.findViewById<LinearLayout>(R.id.user_info)
        userInfo = layout

        // Name and avatar are searched only inside user_info, so both stay null when that
        // container is absent.
        userName = layout?.findViewById(R.id.user_name)
        userAvatar = userInfo?.findViewById(R.id.user_avatar)

        // Unlike the check in onStart, no observeOn is applied to this stream here.
        resultSubscription = com.google.android.gms.internal.auth.h.x(viewModel.viewState)
            .subscribe(onNext = p(16, this))
    }

    override fun onStart() {
        super.onStart()
        val model = viewModel
        // Disposing first means a restart never leaves two checks running at once.
        model.purchaseCheckingSubscription?.dispose()
        val interactor = model.payComponent.purchaseInteractor
        val purchaseId = model.purchaseId
        // Check the payment in the background, then map the result in two steps
        val source = ObservableFactory.createObservable(PurchasePaymentCheckSource(interactor, purchaseId))
            .subscribeOn(SchedulerProvider.io())
        val mapped = OperatorObservable<Any?, Any?>(source, PurchaseDataTransform(2, interactor), 4)
        val result = OperatorObservable<Any?, Any?>(mapped, PurchaseDomainTransform(1))
        // Results reach the view model on the main scheduler; a failed check goes to
        // handlePurchaseCheckingError instead of onNext.
        model.purchaseCheckingSubscription = ObservableWrapper(result)
            .observeOn(SchedulerProvider.main())
            .subscribe(
                onError = model::handlePurchaseCheckingError,
                onNext = model::handlePurchasePaymentResult,
            )
    }

    override fun onStop() {
        super.onStop()
        // Stops the check while the screen is not started; onStart begins a fresh one.
        viewModel.purchaseCheckingSubscription?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        resultSubscription?.dispose()
    }
}
