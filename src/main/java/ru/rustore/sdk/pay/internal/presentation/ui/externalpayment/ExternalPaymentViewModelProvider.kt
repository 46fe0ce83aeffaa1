/*
 * Supplies the arguments that the view model delegate in ExternalPaymentResultFragment asks for,
 * choosing what to return by viewModelCount.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.externalpayment

import android.os.Build
import ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.BankSelectionViewModel
import ru.rustore.sdk.pay.model.PurchaseId

internal class ExternalPaymentViewModelProvider(
    val fragment: ExternalPaymentResultFragment,
    private val viewModelCount: Int,
) : () -> Any {

    /**
     * A value of 0 returns the fragment itself. Any other value reads the purchase id from the
     * arguments, throwing if the arguments or the id are missing, and builds a view model from it.
     */
    override fun invoke(): Any = when (viewModelCount) {
        0 -> fragment
        else -> {
            val bundle = fragment.requireArguments()
            // On API 33 and above, the id is read through FragmentArguments; below that, it is
            // read by the purchaseId key.
            val serializable = if (Build.VERSION.SDK_INT >= 33) {
                ru.rustore.sdk.pay.internal.presentation.FragmentArguments.purchaseId(bundle)
            } else {
                bundle.getSerializable("purchaseId") as? PurchaseId
            }
            val purchaseId = requireNotNull(serializable) as PurchaseId
            BankSelectionViewModel(purchaseId, 1)
        }
    }
}
