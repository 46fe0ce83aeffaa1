/*
 * Renders view states onto the pay screens. The external-payment and SberPay screens share one
 * product-and-user renderer and differ only in where their views come from: lookups by id in the
 * fragment's view, or fields the fragment already holds. The receipt form and the receipt-sent
 * screen have their own renderers, whose state is untyped, so the branch is chosen by the state's
 * runtime class. Every view reference is nullable, and each write is skipped when its view is
 * missing, so a renderer can run while parts of a screen are absent.
 */
package ru.rustore.sdk.pay.internal.presentation.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.assetsapp.assets_mobile.R
import ru.rustore.sdk.pay.internal.presentation.ui.externalpayment.ExternalPaymentResultFragment
import ru.rustore.sdk.pay.internal.presentation.ui.receipt.ReceiptSendingFragment
import ru.rustore.sdk.pay.internal.presentation.ui.receipt.success.SuccessReceiptFragment
import ru.rustore.sdk.pay.internal.presentation.ui.sberpay.SberPayFragment
import ru.rustore.sdk.pay.internal.presentation.viewmodel.externalpayment.ExternalPaymentViewState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.ReceiptEmailContent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.ReceiptEmailError
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.ReceiptSending
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.success.SuccessReceiptSendingState
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProcessingProduct

/** State renderers of the pay screens (androidx.fragment.app.p kinds 16, 19, 20, 21). */
internal object ScreenRenderers {

    /** p 16: the external payment screen. */
    fun externalPayment(fragment: ExternalPaymentResultFragment, state: ExternalPaymentViewState) {
        // Before the view exists or after it is destroyed, nothing is rendered.
        val view = fragment.view ?: return
        // The name and avatar are searched only inside the user block, so both are null when the
        // block is missing.
        val userInfo = view.findViewById<LinearLayout>(R.id.user_info)
        product(
            fragment, state, view.findViewById(R.id.product_image), view.findViewById(R.id.product_title),
            view.findViewById(R.id.product_subtitle), userInfo, userInfo?.findViewById(R.id.user_name),
            userInfo?.findViewById(R.id.user_avatar)
        )
    }

    /** p 21: the SberPay screen. */
    fun sberPay(fragment: SberPayFragment, state: ExternalPaymentViewState) = product(
        fragment, state, fragment.productImage, fragment.productTitle, fragment.productSubtitle,
        fragment.userInfo, fragment.userName, fragment.userLogo
    )

    /** p 19: the receipt form. */
    fun receipt(fragment: ReceiptSendingFragment, state: Any?) {
        // Sending shows only the progress indicator, and an error shows only the error message and
        // its buttons. Any other state, null included, shows the e-mail input; for example,
        // ReceiptEmailError hides both the progress and the input.
        val sending = state is ReceiptSending
        val failed = state is ReceiptEmailError
        fragment.progressIndicator?.isVisible = sending
        fragment.emailInputContent?.isVisible = !sending && !failed
        fragment.errorMessageContent?.isVisible = failed
        fragment.errorButtonsContent?.isVisible = failed
        if (state is ReceiptEmailContent) {
            // The state's e-mail is written only when it differs from the typed text, so echoing
            // the user's own typing does not reset the field and its cursor; a null e-mail leaves
            // the field as it is.
            val typed = fragment.emailInputField?.text?.toString().orEmpty()
            state.email?.value?.let { if (it != typed) fragment.emailInputField?.setText(it) }
            // Any validation error shows the same fixed message, and its own content is not shown;
            // a null error clears the field's error.
            fragment.emailInputLayout?.error = state.validationError?.let { fragment.getString(R.string.sdk_pay_email_invalid) }
        }
    }

    /** p 20: the receipt-sent screen. */
    fun receiptSent(fragment: SuccessReceiptFragment, state: Any?) {
        // Any state other than SuccessReceiptSendingState shows an empty e-mail.
        fragment.emailValueText?.text = (state as? SuccessReceiptSendingState)?.emailValue.orEmpty()
    }

    private fun product(
        fragment: Fragment,
        state: ExternalPaymentViewState,
        image: ImageView?,
        title: TextView?,
        subtitle: TextView?,
        userInfo: View?,
        userName: TextView?,
        userAvatar: ImageView?,
    ) {
        // A state that is not Content leaves the product views as they were, but it still hides
        // the user block below, because its user is null.
        val content = state as? ExternalPaymentViewState.Content
        val product = content?.productPurchase?.kind
        if (product != null) {
            image?.let {
                android.support.v4.media.session.a.e(
                    it, product.icon.value, R.drawable.sdk_pay_ic_product_image_placeholder,
                    fragment.resources.getDimension(R.dimen.sdk_pay_bottom_sheet_image_product_radius)
                )
            }
            title?.text = product.title.value
            // A ProcessingProduct gets the product subtitle, and every other product kind gets the
            // subscription subtitle.
            subtitle?.text = fragment.getString(
                if (product is ProcessingProduct) R.string.sdk_pay_product_purchase_subtitle
                else R.string.sdk_pay_subscription_purchase_subtitle
            )
        }
        val user = content?.user
        userInfo?.isVisible = user != null
        if (user != null) {
            userName?.text = user.name
            val avatar = user.avatarUrl
            // The avatar is loaded only when there is both a URL and a view; without a URL the
            // previous image stays.
            if (avatar != null && userAvatar != null) {
                android.support.v4.media.session.a.f(userAvatar, avatar.value, R.drawable.sdk_pay_no_user_avatar, 4)
            }
        }
    }
}
