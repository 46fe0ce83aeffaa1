package ru.rustore.sdk.pay.internal.presentation.viewmodel.card

import ru.rustore.sdk.pay.internal.user.domain.User
import ru.rustore.sdk.pay.model.Url

/** New-card page states as SwitchFunction branch 18 reads them. */
internal interface NewCardScreenState

/** [a]: the page is shown; [b]: it is loading. */
internal enum class NewCardPageState : NewCardScreenState { a, b }

/** Saved-card screen states as SwitchFunction branch 19 reads them. */
internal sealed interface SavedCardScreenState

/** No product to show. */
internal object SavedCardEmptyState : SavedCardScreenState

/** The product purchase [productPurchase], the user [user] and the payment page [paymentUrl] (none yet: progress). */
internal class SavedCardContentState(val paymentUrl: Url?, val productPurchase: ProductPurchaseRecord, val user: User?) : SavedCardScreenState
