/*
 * Holds one coupon card inflated from sdk_pay_coupon_item for the given parent and keeps the
 * lookups of its child views, so binding code does not search the view tree again.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.coupon

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.assetsapp.assets_mobile.R
import com.google.android.play.core.splitinstall.t
import ru.rustore.sdk.pay.internal.presentation.model.CouponUiModel

internal class CouponViewHolder(
    parent: ViewGroup,
    val onClick: (CouponUiModel) -> Unit
) : RecyclerView.ViewHolder(t.a(parent, R.layout.sdk_pay_coupon_item)) {

    /**
     * Each field is null if the item layout lacks that id, so callers must use safe calls.
     */
    val couponItem: View? = itemView.findViewById(R.id.coupon_item)
    val nominalView: TextView? = itemView.findViewById(R.id.coupon_item_nominal)
    val descriptionView: TextView? = itemView.findViewById(R.id.coupon_item_description)
    val intervalView: TextView? = itemView.findViewById(R.id.coupon_item_interval)
    val selectedCheckView: ImageView? = itemView.findViewById(R.id.coupon_selected_check)
}
