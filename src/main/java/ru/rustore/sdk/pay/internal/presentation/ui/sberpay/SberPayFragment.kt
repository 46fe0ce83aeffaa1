/*
 * Runs a SberPay purchase screen. onViewCreated binds product image, title and subtitle plus a
 * user block with name and avatar into fields, then subscribes to the view model's state.
 * onDestroyView cancels that subscription. The view model's factory side comes from
 * SberPayArgsLambda kind 1, which needs a purchase id argument.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.sberpay

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.p
import com.assetsapp.assets_mobile.R
import com.google.android.gms.internal.auth.h
import com.google.android.play.core.splitinstall.t
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.result.ViewModelStoreProducer
import ru.rustore.sdk.pay.internal.presentation.viewmodel.sberpay.SberPayViewModel
import ru.rustore.sdk.reactive.observable.Observables
import ru.rustore.sdk.reactive.observable.Subscription

internal class SberPayFragment : Fragment(R.layout.sdk_pay_purchase_with_sber_pay_fragment) {
    var productImage: ImageView? = null
    var productSubtitle: TextView? = null
    var productTitle: TextView? = null
    var subscription: Subscription? = null
    var userInfo: LinearLayout? = null
    var userLogo: ImageView? = null
    var userName: TextView? = null
    val viewModelLazy = t.g(
        this,
        SberPayViewModel::class,
        ViewModelStoreProducer(3, SberPayArgsLambda(this, 0)),
        SberPayArgsLambda(this, 1)
    )

    private val viewModel: SberPayViewModel
        get() = viewModelLazy.value as SberPayViewModel

    override fun onDestroyView() {
        super.onDestroyView()
        val subscription = this.subscription
        subscription?.cancel()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        productImage = view.findViewById<ImageView>(R.id.product_image)
        productTitle = view.findViewById<TextView>(R.id.product_title)
        productSubtitle = view.findViewById<TextView>(R.id.product_subtitle)
        // userName and userLogo are looked up inside the user_info layout rather than the whole
        // view. If user_info is not found, both stay null through the safe calls.
        val linearLayout = view.findViewById<LinearLayout>(R.id.user_info)
        userInfo = linearLayout
        userName = linearLayout?.findViewById<TextView>(R.id.user_name)
        val linearLayout2 = userInfo
        userLogo = linearLayout2?.findViewById<ImageView>(R.id.user_avatar)
        // The subscription starts only after every view field is assigned, and onDestroyView
        // cancels it.
        subscription = Observables.`subscribe$default`(h.x(viewModel.state), null, p(21, this), 3)
    }
}
