/*
 * Drives purchase status polling. PurchasePaymentCheckSource emits the same purchase id on the
 * shared timer thread, and PurchaseDomainTransform sorts a loaded Purchase into paid, rejected or
 * processing by its status name.
 */
package ru.rustore.sdk.pay.internal.purchase.domain

import java.util.concurrent.TimeUnit
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseInteractor
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.reactive.core.ExecutorProvider
import ru.rustore.sdk.reactive.core.disposable
import ru.rustore.sdk.reactive.observable.ObservableEmitter

/** Emits [purchaseId] now and then every [periodMillis] until the subscription ends (status polling). */
internal class PurchasePaymentCheckSource(
    val interactor: PurchaseInteractor,
    val purchaseId: PurchaseId,
    private val periodMillis: Long = 3_000L,
) : PurchaseSource {
    /**
     * The first emission comes at once because the initial delay is 0. With a fixed delay, each
     * wait is counted from the end of the previous run, and onNext always runs on the single timer
     * thread.
     */
    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        val future = ExecutorProvider.timer.value.scheduleWithFixedDelay(
            { if (!emitter.isDisposed()) emitter.onNext(purchaseId) }, 0L, periodMillis, TimeUnit.MILLISECONDS
        )
        // cancel(false) does not interrupt a run already in progress. The isDisposed check inside
        // the task keeps a racing run from emitting after disposal.
        emitter.setDisposable(disposable { future.cancel(false) })
    }
}

/** Kind 1: a loaded purchase -> paid, rejected or still processing. */
internal class PurchaseDomainTransform(private val kind: Int) : (Any?) -> PurchasePaymentState {
    /**
     * A value that is not a Purchase throws ClassCastException.
     */
    override fun invoke(value: Any?): PurchasePaymentState {
        val purchase = value as ru.rustore.sdk.pay.model.Purchase
        // Statuses are compared by name, so one table covers both status enums. INVOICE_CREATED,
        // PROCESSING and PAUSED fall through to processing.
        return when (purchase.status.name) {
            "PAID", "CONFIRMED", "ACTIVE" -> PurchasePaid(purchase)
            "REJECTED", "CANCELLED", "EXPIRED", "REVERSED", "REFUNDED", "TERMINATED", "CLOSED" -> PurchaseRejected(purchase)
            else -> PurchaseProcessing(purchase)
        }
    }
}
