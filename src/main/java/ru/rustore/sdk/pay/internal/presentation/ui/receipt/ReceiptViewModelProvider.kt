/*
 * Supplies either the fragment itself or, for any kind but 0, a BankSelectionViewModel built from
 * the purchase id in the fragment arguments with the number 3.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.receipt

import android.os.Build
import java.io.Serializable
import ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.BankSelectionViewModel
import ru.rustore.sdk.pay.model.PurchaseId

/** Kind 0 yields the fragment itself as store owner, any other kind the view model factory. */
internal class ReceiptViewModelProvider(
    val fragment: ReceiptSendingFragment,
    val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment
            else -> {
                val bundle = fragment.requireArguments()
                // On API 33 and above the argument is read through FragmentArguments. Older
                // versions cast the serializable under "purchaseId", which gives null on a wrong
                // type.
                val serializable: Serializable? = if (Build.VERSION.SDK_INT >= 33) {
                    ru.rustore.sdk.pay.internal.presentation.FragmentArguments.purchaseId(bundle)
                } else {
                    bundle.getSerializable("purchaseId") as? PurchaseId
                }
                // A missing purchase id makes requireNotNull throw IllegalArgumentException.
                val purchaseId = requireNotNull(serializable) as PurchaseId
                BankSelectionViewModel(purchaseId, 3)
            }
        }
    }
}
