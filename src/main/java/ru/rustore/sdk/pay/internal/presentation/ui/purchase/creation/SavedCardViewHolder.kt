/*
 * Holds a saved-card row, built from t.a and its own layout like the other payment-method holders.
 * It exposes the bank icon, card number and payment system views, plus an onClick it never calls.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.assetsapp.assets_mobile.R
import com.google.android.play.core.splitinstall.t
import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod

internal class SavedCardViewHolder(
    parent: ViewGroup,
    val onClick: (PaymentMethod) -> Any?
) : RecyclerView.ViewHolder(t.a(parent, R.layout.sdk_pay_payment_method_saved_card_item)) {

    /**
     * Each lazy lookup runs once, on first access, and is then cached. The !! throws if the layout
     * lacks that id.
     */
    val bankIconView: ImageView by lazy { itemView.findViewById<ImageView>(R.id.card_bank_icon)!! }
    val cardNumberView: TextView by lazy { itemView.findViewById<TextView>(R.id.card_number)!! }
    val paymentSystemView: ImageView by lazy { itemView.findViewById<ImageView>(R.id.card_payment_system)!! }
}
