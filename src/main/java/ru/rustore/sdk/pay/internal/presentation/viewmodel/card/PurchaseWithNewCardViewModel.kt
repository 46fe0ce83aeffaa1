package ru.rustore.sdk.pay.internal.presentation.viewmodel.card

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.P
import ru.rustore.sdk.pay.internal.presentation.viewmodel.MutableScreenState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PayComponent

/** The bank's card form for a new card: the page opened by Navigator.openUrl. */
internal class PurchaseWithNewCardViewModel : ViewModel() {

    val component = PayComponent(PayComponent.requireContainer())

    /** The page as SwitchFunction 18 shows it: [NewCardPageState.b] (progress) while there is no page yet, [NewCardPageState.a] once Navigator.openUrl has given one. */
    val state = MutableScreenState<NewCardScreenState>(if (component.cardState.router.navigator.paymentUrl != null) NewCardPageState.a else NewCardPageState.b)

    /** A message the page posted (P index 21). */
    fun onPostMessage(message: String) {
        P(
            1, this, PurchaseWithNewCardViewModel::class.java, "onPostMessage",
            "onPostMessage(Ljava/lang/String;)V", 0, 0, 21
        ).invoke(message)
    }
}
