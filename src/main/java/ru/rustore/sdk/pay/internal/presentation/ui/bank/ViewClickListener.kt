package ru.rustore.sdk.pay.internal.presentation.ui.bank

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.p
import ru.rustore.sdk.pay.internal.presentation.ui.receipt.success.SuccessReceiptFragment

/**
 * Close button of a pushed pay screen: [kind] 2 (the receipt-sent screen) leaves the receipt
 * screens at once, as the screen's timer does (p 26); other kinds go back to the screen below.
 */
internal class ViewClickListener(
    private val kind: Int,
    private val fragment: Fragment,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!fragment.isAdded) return
        if (kind == 2) p(26, (fragment as SuccessReceiptFragment).viewModelLazy.value).invoke(null)
        else fragment.parentFragmentManager.popBackStack()
    }
}
