package ru.rustore.sdk.pay.internal.payment.domain

import ru.rustore.sdk.pay.internal.payment.data.PaymentRepository
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.Url
import ru.rustore.sdk.reactive.single.Single

/** Creates a payment of [paymentType] for a purchase and reads the answer. */
private fun PaymentRepository.createPayment(paymentType: String, purchaseId: PurchaseId): Single<ru.rustore.sdk.pay.internal.payment.data.PaymentDto> {
    val connection = remoteDataSource.api.connection
    return remoteDataSource.api.createPaymentRequest(paymentType = paymentType, purchaseId = purchaseId)
        .flatMap { connection.createRequest(it) }
        .map { remoteDataSource.getPaymentDto(it) }
}

/** Pays with a new card: the answer's URL opens the card form. */
internal class NewCardPaymentInteractor(private val paymentRepository: PaymentRepository) {
    fun createPayment(purchaseId: PurchaseId): Single<UrlPayment> =
        paymentRepository.createPayment("CARD", purchaseId).map { paymentRepository.mapper.mapToPaymentWithNewCard(it) }
}

/** Pays with SberPay: the answer's URL is the deep link that opens SberPay. */
internal class SberPayPaymentInteractor(private val paymentRepository: PaymentRepository) {
    fun createPayment(purchaseId: PurchaseId): Single<Url> =
        paymentRepository.createPayment("SBER_PAY", purchaseId).map { paymentRepository.mapper.mapToPaymentWithSberPay(it).paymentUrl }
}
