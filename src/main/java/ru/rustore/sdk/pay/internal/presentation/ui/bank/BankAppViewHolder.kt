/*
 * Binds one bank item to a row showing a logo and a name, and reports taps on that row through the
 * onClick lambda given at construction.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.bank

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.assetsapp.assets_mobile.R
import com.google.android.play.core.splitinstall.t
import ru.rustore.sdk.pay.internal.bank.domain.BankItem

internal class BankAppViewHolder(
    parent: ViewGroup,
    private val onClick: (BankItem) -> Unit,
) : RecyclerView.ViewHolder(
    t.a(parent, R.layout.sdk_pay_bank_app_item)
) {

    /**
     * The !! makes a layout without these ids fail when the holder is created, not later at bind
     * time.
     */
    private val bankAppLogo: ImageView = itemView.findViewById(R.id.bank_app_logo)!!
    private val bankAppName: TextView = itemView.findViewById(R.id.bank_app_name)!!

    internal fun bind(bankApp: BankItem) {
        android.support.v4.media.session.a.f(
            bankAppLogo,
            bankApp.logoUrl.value,
            R.drawable.sdk_pay_ic_empty_bank_logo,
            4,
        )
        bankAppName.text = bankApp.bank.name
        // The listener is replaced on each bind, so a recycled row reports its current item.
        itemView.setOnClickListener {
            onClick(bankApp)
        }
    }
}
