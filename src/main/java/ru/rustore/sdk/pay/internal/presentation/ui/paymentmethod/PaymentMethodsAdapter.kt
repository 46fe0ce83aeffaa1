/*
 * Lists payment methods in a RecyclerView, and setting items replaces the whole list and redraws
 * every row. A row's view type comes from the method inside a MethodWithSelection item, and
 * onCreateViewHolder picks a holder for each type. Rows that are not MethodWithSelection, and
 * methods with no type of their own such as NewCard, fall to the header type and the new-card
 * holder. Binding sets the clicks: the new-card row starts the purchase, other rows report their
 * method, and each shows its marker only when selected.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.assetsapp.assets_mobile.R
import ru.rustore.sdk.pay.internal.payment.method.domain.NewCard
import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.SavedCard
import ru.rustore.sdk.pay.internal.payment.method.domain.SberPay
import ru.rustore.sdk.pay.internal.payment.method.domain.Sbp
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.NewCardViewHolder

/** The payment method list: a "new card" header row, then one row per method with its marker. */
internal class PaymentMethodsAdapter(
    private val onPurchaseButtonClick: () -> Unit,
    private val onPaymentMethodClick: (PaymentMethod) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<PaymentMethodListItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // Any item other than MethodWithSelection is the header, as is any method kind not matched
        // below.
        if (item !is MethodWithSelection) return HEADER
        return when (item.method) {
            is Sbp -> SBP
            is SavedCard -> SAVED_CARD
            is SberPay -> SBER_PAY
            else -> HEADER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        SBP -> SbpViewHolder(parent, onPaymentMethodClick)
        SAVED_CARD -> SavedCardViewHolder(parent, onPaymentMethodClick)
        SBER_PAY -> SberPayViewHolder(parent, onPaymentMethodClick)
        else -> NewCardViewHolder(parent, onPaymentMethodClick)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position] as? MethodWithSelection
        // The header and NewCard rows get only the purchase click, with no marker or card data.
        if (item == null || item.method is NewCard) {
            holder.itemView.setOnClickListener { onPurchaseButtonClick() }
            return
        }
        holder.itemView.setOnClickListener { onPaymentMethodClick(item.method) }
        // INVISIBLE rather than GONE keeps the marker's space, so rows do not shift when the
        // selection moves.
        val marker = if (item.selected) View.VISIBLE else View.INVISIBLE
        when (holder) {
            is SbpViewHolder -> holder.selectionMarker.visibility = marker
            is SberPayViewHolder -> holder.selectionMarker.visibility = marker
            is SavedCardViewHolder -> {
                holder.selectionMarker.visibility = marker
                // The cast holds because the SAVED_CARD type is given only to SavedCard methods,
                // and the holder and the item come from the same position.
                val card = item.method as SavedCard
                holder.cardInfo.text = card.cardNumber
                android.support.v4.media.session.a.f(holder.bankLogo, card.bankIconUrl.value, R.drawable.sdk_pay_ic_bank_logo, 4)
                android.support.v4.media.session.a.f(holder.paymentSystemLogo, card.paymentSystemIconUrl.value, null, 6)
            }
        }
    }

    private companion object {
        const val HEADER = 0
        const val SBP = 1
        const val SAVED_CARD = 2
        const val SBER_PAY = 3
    }
}
