/*
 * Supplies either the web-auth fragment itself or, for any kind but 0, a ViewModelFactory of kind
 * 2 holding the "authUrl" argument.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.webauth

import android.os.Build
import java.io.Serializable
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result.ViewModelFactory
import ru.rustore.sdk.pay.model.Url

/** Kind 0 yields the fragment itself as store owner, any other kind the view model factory. */
internal class WebAuthUrlLambda(
    val fragment: WebAuthFragment,
    val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment
            else -> {
                val bundle = fragment.requireArguments()
                // On API 33 and above the argument is read through FragmentArguments; older
                // versions cast the serializable. A missing or mistyped Url makes requireNotNull
                // throw.
                val serializable: Serializable? = if (Build.VERSION.SDK_INT >= 33) {
                    ru.rustore.sdk.pay.internal.presentation.FragmentArguments.authUrl(bundle)
                } else {
                    bundle.getSerializable("authUrl") as? Url
                }
                val url = requireNotNull(serializable) as Url
                ViewModelFactory(2, url)
            }
        }
    }
}
