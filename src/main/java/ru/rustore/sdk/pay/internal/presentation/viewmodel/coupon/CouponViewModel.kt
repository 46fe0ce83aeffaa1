/*
 * Runs the coupon list screen. refreshCoupons asks for the coupons of the purchase id held in the
 * shared sheet's analytics params and writes a CouponState into state. A listener attached at
 * construction maps every state onto coupons and viewState, which the screen reads. Picking a
 * coupon puts its id into the sheet's couponSelection for the purchase sheet, then rewrites the
 * state with that row marked. Initializers run in declaration order, so the listener exists before
 * init starts the first load.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon

import androidx.lifecycle.ViewModel
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.P
import ru.rustore.sdk.pay.internal.coupon.domain.model.Coupon
import ru.rustore.sdk.pay.internal.network.connection.SessionRequestCallback
import ru.rustore.sdk.pay.internal.presentation.analytics.SheetAnalyticsParams
import ru.rustore.sdk.pay.internal.presentation.mapper.NominalUiMapper
import ru.rustore.sdk.pay.internal.presentation.model.CouponUiModel
import ru.rustore.sdk.pay.internal.presentation.ui.coupon.CouponListViewState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.Events
import ru.rustore.sdk.pay.internal.presentation.viewmodel.MutableScreenState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PayComponent
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.reactive.core.Disposable
import ru.rustore.sdk.reactive.core.SchedulerProvider

/** The coupon list of the open purchase: loads the coupons and passes the picked one on. */
internal class CouponViewModel : ViewModel() {

    /**
     * Constructing this view model throws RuStorePayClientNotCreated if the client is not
     * initialized.
     */
    private val component = PayComponent(PayComponent.requireContainer())
    val dependencies = component.dependencies

    /**
     * Null only before the first load; the listener treats it as loading.
     */
    val state = MutableScreenState<CouponState?>(null)
    val events = Events<Any>()
    val coupons = MutableScreenState<List<CouponUiModel>>(emptyList())
    val viewState = MutableScreenState<CouponListViewState>(CouponListViewState.Loading)

    /**
     * Read from the shared sheet on each access; null until the purchase sheet sets it.
     */
    val analyticsParams: SheetAnalyticsParams? get() = component.sheet.analyticsParams

    /**
     * The single running coupon request, replaced on each refresh.
     */
    private var request: Disposable? = null
    /**
     * listen calls this lambda at once with null, so viewState is set to Loading during
     * construction. That works because coupons and viewState are declared above and already
     * initialized.
     */
    private val stateListener: Disposable = state.listen { value ->
        when (value) {
            null, CouponsLoading -> viewState.d(CouponListViewState.Loading)
            is CouponsLoaded -> {
                // Loaded and error states both push their list into coupons, so coupons.f_2 always
                // holds the last list shown.
                coupons.d(value.coupons)
                viewState.d(CouponListViewState.Loaded)
            }
            is CouponNetworkError -> {
                coupons.d(value.coupons)
                // On a network error the list carried in the state stays shown, under the
                // connection error view.
                viewState.d(CouponListViewState.ConnectionError)
            }
        }
    }

    init {
        // Runs after stateListener is attached, so the Loading written by refreshCoupons reaches
        // viewState.
        refreshCoupons()
    }

    fun refreshCoupons() {
        // Without analytics params there is no purchase id; nothing loads and the state is left
        // unchanged.
        val purchaseId = analyticsParams?.purchaseId ?: return
        // A copy of the list now shown, handed to the error callback along with the purchase id.
        val shown = ArrayList(coupons.f_2)
        state.d(CouponsLoading)
        // The previous request is disposed before the new one starts, so an older response cannot
        // overwrite a newer one.
        request?.dispose()
        // Results arrive on the main scheduler, and MutableScreenState notifies in the calling
        // thread, so viewState listeners run on the main thread.
        request = dependencies.couponInteractor.value.getCoupons(purchaseId)
            .observeOn(SchedulerProvider.main())
            .subscribe(
                SessionRequestCallback(this, "Coupons are unavailable", purchaseId, shown, 1),
                { list: List<Coupon> -> state.d(CouponsLoaded(list.map(::toUiModel), purchaseId)) }
            )
    }

    /** A coupon row was tapped (P index 23). */
    fun onCouponSelected(coupon: CouponUiModel) {
        P(
            1, this, CouponViewModel::class.java, "onCouponSelected",
            "onCouponSelected(Lru/rustore/sdk/pay/internal/presentation/model/CouponUiModel;)V", 0, 0, 23
        ).invoke(coupon)
    }

    /** Hands [couponId] to the purchase sheet, which applies it, and shows it as selected. */
    fun selectCoupon(couponId: String, purchaseId: PurchaseId, coupons: List<CouponUiModel>) {
        // Stored in the sheet first. A later toUiModel marks the coupon with this id as selected,
        // so the choice survives a refresh.
        component.sheet.couponSelection.d(couponId)
        // Example: coupons A and B with couponId B give A selected false and B selected true; the
        // other fields are copied unchanged.
        state.d(CouponsLoaded(coupons.map { it.copy(selected = it.id == couponId) }, purchaseId))
    }

    private fun toUiModel(coupon: Coupon): CouponUiModel {
        // Both validity dates use this day.month.year pattern in the default locale, joined by an
        // en dash.
        val format = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        return CouponUiModel(
            id = coupon.couponId,
            nominal = NominalUiMapper.formatNominal(coupon.nominal),
            description = coupon.scope,
            timeInterval = format.format(coupon.couponStartDate) + " – " + format.format(coupon.couponEndDate),
            segment = coupon.segment,
            selected = coupon.couponId == component.sheet.couponSelection.f_2,
        )
    }

    override fun onCleared() {
        // Cancels the running request and detaches the state listener, so neither outlives the
        // view model.
        request?.dispose()
        stateListener.dispose()
    }
}
