package ru.rustore.sdk.pay.internal.presentation.ui.purchase.result

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * The view model store of the screen [provider] returns; [kind] names the screen: 1 receipt,
 * 2 receipt sent, 3 SberPay, 4 web sign-in.
 */
internal class ViewModelStoreProducer(
    private val kind: Int,
    private val provider: () -> Any,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = (provider() as Fragment).viewModelStore
}
