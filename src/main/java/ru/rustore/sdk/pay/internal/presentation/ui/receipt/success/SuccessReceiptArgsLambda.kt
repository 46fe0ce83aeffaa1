package ru.rustore.sdk.pay.internal.presentation.ui.receipt.success

import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result.ViewModelFactory

/** Kind 0 yields the fragment itself as store owner, any other kind the view model factory. */
internal class SuccessReceiptArgsLambda(
    val fragment: SuccessReceiptFragment,
    val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment
            else -> {
                // A missing emailValue becomes an empty string rather than an error, unlike the
                // providers that need a purchase id.
                val str = fragment.requireArguments().getString("emailValue")
                ViewModelFactory(1, str ?: "")
            }
        }
    }
}
