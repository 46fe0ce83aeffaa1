/*
 * A list row view holder for a saved card, exposing its bank logo, payment system logo, card info
 * text and selection marker.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.assetsapp.assets_mobile.R
import com.google.android.play.core.splitinstall.t

import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod

internal class SavedCardViewHolder(
    parent: ViewGroup,
    val onClick: (PaymentMethod) -> Any?,
) : RecyclerView.ViewHolder(t.a(parent, R.layout.sdk_pay_saved_card_item)) {

    /**
     * Each lookup uses !!, so inflating a layout without these ids throws at construction.
     */
    val bankLogo: ImageView = itemView.findViewById(R.id.bank_logo)!!

    val paymentSystemLogo: ImageView = itemView.findViewById(R.id.payment_system_logo)!!

    val cardInfo: TextView = itemView.findViewById(R.id.card_info)!!

    val selectionMarker: ImageView = itemView.findViewById(R.id.selection_marker)!!
}
