/*
 * Keeps the row view that t.a returns for the parent and the sdk_pay_payment_method_sbp_item
 * layout. onClick is a public property this class never calls.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.assetsapp.assets_mobile.R
import com.google.android.play.core.splitinstall.t
import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod

internal class SbpViewHolder(
    parent: ViewGroup,
    val onClick: (PaymentMethod) -> Any?
) : RecyclerView.ViewHolder(t.a(parent, R.layout.sdk_pay_payment_method_sbp_item))
