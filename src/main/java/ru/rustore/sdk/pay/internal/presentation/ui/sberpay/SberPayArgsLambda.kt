/*
 * Supplies either the SberPay fragment itself or, for any kind but 0, a BankSelectionViewModel
 * built from the fragment's purchase id argument with the number 4.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.sberpay

import android.os.Build
import java.io.Serializable
import ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.BankSelectionViewModel
import ru.rustore.sdk.pay.model.PurchaseId

/** Kind 0 yields the fragment itself as store owner, any other kind the view model factory. */
internal class SberPayArgsLambda(
    val fragment: SberPayFragment,
    val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment
            else -> {
                val bundle = fragment.requireArguments()
                // From API 33 the argument is read through FragmentArguments. Below that, the
                // "purchaseId" serializable is cast, so a wrong type yields null.
                val serializable: Serializable? = if (Build.VERSION.SDK_INT >= 33) {
                    ru.rustore.sdk.pay.internal.presentation.FragmentArguments.purchaseId(bundle)
                } else {
                    bundle.getSerializable("purchaseId") as? PurchaseId
                }
                // A missing id throws IllegalArgumentException.
                val purchaseId = requireNotNull(serializable) as PurchaseId
                BankSelectionViewModel(purchaseId, 4)
            }
        }
    }
}
