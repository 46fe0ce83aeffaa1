package ru.rustore.sdk.pay.internal.presentation.viewmodel.card

/** onError of the saved-card payment request. */
internal class SavedCardPaymentCallback(
    private val viewModel: PurchaseWithSavedCardViewModel,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = viewModel.handleError(error)
}
