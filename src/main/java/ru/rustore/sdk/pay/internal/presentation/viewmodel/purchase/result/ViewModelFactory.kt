/*
 * Builds one of three view models from a kind number and a single argument, casting the argument
 * to the type that model takes.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PayComponent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.success.SuccessReceiptViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.webauth.WebAuthViewModel
import ru.rustore.sdk.pay.model.Url

/** Factory for the models built from one argument: 1 the receipt-sent screen (e-mail), 2 web sign-in (URL), 3 the purchase result (container). */
internal class ViewModelFactory(
    private val kind: Int,
    private val argument: Any,
) : ViewModelProvider.Factory {

    /**
     * Kind 2, and any kind other than 1 or 3, builds WebAuthViewModel. An argument of the wrong
     * type throws ClassCastException at its cast, whatever modelClass asks for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (kind) {
        1 -> SuccessReceiptViewModel(argument as String)
        3 -> PurchaseResultViewModel(argument as ru.rustore.sdk.pay.internal.di.DependencyContainer)
        else -> WebAuthViewModel(argument as Url, PayComponent.requireContainer())
    } as T
}
