package ru.rustore.sdk.pay.internal.payment.method.data

import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject
import ru.rustore.sdk.pay.internal.payment.method.domain.NewCard
import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.SavedCard
import ru.rustore.sdk.pay.internal.payment.method.domain.SavedMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.SberPay
import ru.rustore.sdk.pay.internal.payment.method.domain.Sbp
import ru.rustore.sdk.pay.model.Url

/** Maps a method of the extras answer ({"type", card fields...}) to a PaymentMethod. */
internal object PaymentMethodMapper {
    fun mapToModel(dto: JSONObject): PaymentMethod = when (val type = dto.optString("type")) {
        "NEW_CARD", "CARD" -> NewCard
        "SBP" -> Sbp
        "SBER_PAY" -> SberPay
        "SAVED_CARD" -> SavedCard(
            dto.optString("cardBindingKey"),
            Url(dto.optString("bankIconUrl")),
            dto.optString("cardNumber"),
            Url(dto.optString("paymentSystemIconUrl")),
        )
        else -> SavedMethod(type)
    }
}

/** The method the user picked last; kept across screens. */
internal class SavedMethodRepository {
    val saved = AtomicReference<PaymentMethod?>()

    fun b(method: PaymentMethod) = saved.set(method)
}

/** The selected payment method ([selectedMethod]) and where it is kept ([savedMethodRepository]). */
internal class SelectedPaymentMethodHolder(@Volatile var selectedMethod: PaymentMethod?, val savedMethodRepository: SavedMethodRepository)
