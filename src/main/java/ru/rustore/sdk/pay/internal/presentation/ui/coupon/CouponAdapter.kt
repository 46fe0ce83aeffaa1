/*
 * Shows coupon rows by passing every RecyclerView call on to a MultiTypeAdapter in coupon mode (1)
 * that wraps a copy of the list. CouponListViewState is a plain three-way state: loading,
 * connection error or loaded.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.coupon

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.rustore.sdk.pay.internal.presentation.model.CouponUiModel
import ru.rustore.sdk.pay.internal.presentation.ui.bank.MultiTypeAdapter

/** The coupon list; rows are bound by MultiTypeAdapter's coupon mode. */
internal class CouponAdapter(
    private val onClick: (CouponUiModel) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var rows = MultiTypeAdapter(ArrayList<CouponUiModel>(), onClick, 1)

    fun submitList(coupons: List<CouponUiModel>) {
        // A new wrapper over a copy, so later changes to the caller's list do not reach the rows;
        // every row is then rebound.
        rows = MultiTypeAdapter(ArrayList(coupons), onClick, 1)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.itemCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        rows.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        rows.onBindViewHolder(holder, position)
}

/** What the coupon list screen shows. */
internal sealed interface CouponListViewState {
    object Loading : CouponListViewState
    object ConnectionError : CouponListViewState
    object Loaded : CouponListViewState
}
