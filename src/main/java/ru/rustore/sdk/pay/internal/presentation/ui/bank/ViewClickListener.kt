package ru.rustore.sdk.pay.internal.presentation.ui.bank

import android.view.View
import androidx.fragment.app.Fragment

/** Close button of a pushed pay screen ([kind] 2: the receipt-sent screen): back to the screen below. */
internal class ViewClickListener(
    private val kind: Int,
    private val fragment: Fragment,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (fragment.isAdded) fragment.parentFragmentManager.popBackStack()
    }
}
