/*
 * A list row view holder for the sdk_pay_sbp_item option, exposing its content layout and
 * selection marker and carrying a click callback for a payment method.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.assetsapp.assets_mobile.R
import com.google.android.play.core.splitinstall.t

import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod

internal class SbpViewHolder(
    parent: ViewGroup,
    val onClick: (PaymentMethod) -> Any?,
) : RecyclerView.ViewHolder(t.a(parent, R.layout.sdk_pay_sbp_item)) {

    /**
     * The !! makes a missing id fail when the holder is built.
     */
    val sbpContentLayout: LinearLayout = itemView.findViewById(R.id.sbp_item_content_layout)!!

    val selectionMarker: ImageView = itemView.findViewById(R.id.selection_marker)!!
}
