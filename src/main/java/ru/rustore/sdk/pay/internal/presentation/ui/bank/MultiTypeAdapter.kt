/*
 * Runs one RecyclerView adapter in one of three modes fixed at construction: a list of bank items,
 * a list of coupon models, or payment methods fed through an AsyncListDiffer. The mode number
 * decides what the two untyped fields hold. Every override first branches on the mode, then casts
 * those fields back to their real types. In the two list modes, every row has the default view
 * type and one holder class. In payment-method mode, getItemViewType maps each method subtype to a
 * number, onCreateViewHolder turns that number into the matching holder, and onBindViewHolder
 * pairs holder and method again to set the click listener and background.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.bank

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.assetsapp.assets_mobile.R
import ru.rustore.sdk.pay.internal.bank.domain.BankItem
import ru.rustore.sdk.pay.internal.payment.method.domain.NewCard
import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.SavedCard
import ru.rustore.sdk.pay.internal.payment.method.domain.SavedMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.Sbp
import ru.rustore.sdk.pay.internal.payment.method.domain.SberPay
import ru.rustore.sdk.pay.internal.presentation.model.CouponUiModel
import ru.rustore.sdk.pay.internal.presentation.ui.coupon.CouponViewHolder
import ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.SubscriptionsPaymentMethodsDiffCallback
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.NewCardViewHolder
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.SavedCardViewHolder
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.SberPayViewHolder
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.SbpViewHolder
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.UiPaymentMethodItem

internal class MultiTypeAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 0: bank apps, 1: coupons, 2: payment methods
    private val viewType: Int
    /**
     * In modes 0 and 1 this is the item list given to the first constructor, read by position; in
     * mode 2 it is the (PaymentMethod) -> Unit click callback.
     */
    private val items: Any
    /**
     * In modes 0 and 1 this is the click lambda, cast to the item type when a holder is built or
     * bound; in mode 2 it is the AsyncListDiffer whose currentList is the data source.
     */
    private val callbacks: Any

    /**
     * Constructor for the list modes. The lambda is typed (Nothing) -> Unit so that any
     * one-argument callback fits, and callers must pair it with a matching viewType: 0 with
     * BankItem and 1 with CouponUiModel. Mode 2 expects a function in items and a differ in
     * callbacks, so passing 2 here makes later casts fail at runtime.
     */
    constructor(
        items: ArrayList<*>,
        onClick: (Nothing) -> Unit,
        viewType: Int,
    ): super() {
        this.viewType = viewType
        this.items = items
        this.callbacks = onClick
    }

    /**
     * Payment-method constructor: it forces mode 2 and gives the differ this adapter as its update
     * target, so the list is empty until one is submitted to the differ.
     */
    constructor(
        onClick: (PaymentMethod) -> Unit,
    ): super() {
        this.viewType = 2
        this.items = onClick

        // SubscriptionsPaymentMethodsDiffCallback decides which rows are the same item with the
        // same content when the differ compares the old and new lists.
        callbacks = AsyncListDiffer(
            this,
            SubscriptionsPaymentMethodsDiffCallback()
        )
    }

    /**
     * In mode 2, and for any mode number other than 0 or 1, the count comes from the differ's
     * current list, so it changes only after the differ publishes a new list.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            // The size is read live from the list passed in, so changes to that list appear only
            // after the adapter is notified.
            0 -> (items as List<BankItem>).size
            1 -> (items as List<CouponUiModel>).size
            else -> (callbacks as AsyncListDiffer<*>).currentList.size
        }
    }

    /**
     * Only mode 2 produces distinct view types; modes 0 and 1 fall through to the base adapter,
     * which returns 0 for every position.
     */
    override fun getItemViewType(position: Int): Int {
        return when (viewType) {
            2 -> {
                // A null row cannot be drawn, so it throws here, before onCreateViewHolder is
                // reached.
                val uiItem = (callbacks as AsyncListDiffer<UiPaymentMethodItem?>).currentList[position]
                    ?: throw IllegalStateException("Invalid payment method item")
                // These numbers must match the when in onCreateViewHolder: a SavedCard row gives
                // 3, and 3 builds a SavedCardViewHolder. SavedMethod has no holder, so such a row
                // throws.
                when (uiItem.paymentMethod) {
                    is NewCard -> 1
                    is Sbp -> 2
                    is SavedCard -> 3
                    is SberPay -> 4
                    is SavedMethod -> throw IllegalStateException("Invalid payment method")

                }
            }

            else -> super.getItemViewType(position)
        }
    }

    /**
     * Binding reads the row by position from the mode's source and rewrites the listener and
     * background each time, so a recycled holder does not keep the previous row's look.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            // Bank rows leave everything to BankAppViewHolder.bind, including the click listener.
            0 -> {
                (holder as BankAppViewHolder).bind(
                    (items as List<BankItem>)[position]
                )
            }
            1 -> {
                val couponHolder = holder as CouponViewHolder
                val coupon = (items as List<CouponUiModel>)[position]
                val selected = coupon.selected
                val segment = coupon.segment
                // Falls back to the whole row view when the holder has no couponItem view, so the
                // click and background still apply.
                val container = couponHolder.couponItem ?: couponHolder.itemView
                // The listener is replaced on each bind and captures this row's coupon, which it
                // passes to the lambda from the first constructor.
                container.setOnClickListener {
                    (callbacks as (CouponUiModel) -> Unit).invoke(coupon)
                }

                // Each of the four coupon segments has its own background, selected or not
                val backgroundDrawableRes = when {
                    // Selection is checked before the segment, and any segment other than 2, 3 or
                    // 4 falls to variant a. For example, selected with segment 3 gives
                    // selected_segment_c, and unselected with segment 7 gives segment_a.
                    selected && segment == 2 -> R.drawable.sdk_pay_bg_coupon_selected_segment_b
                    selected && segment == 3 -> R.drawable.sdk_pay_bg_coupon_selected_segment_c
                    selected && segment == 4 -> R.drawable.sdk_pay_bg_coupon_selected_segment_d
                    selected -> R.drawable.sdk_pay_bg_coupon_selected_segment_a
                    segment == 2 -> R.drawable.sdk_pay_bg_coupon_segment_b
                    segment == 3 -> R.drawable.sdk_pay_bg_coupon_segment_c
                    segment == 4 -> R.drawable.sdk_pay_bg_coupon_segment_d
                    else -> R.drawable.sdk_pay_bg_coupon_segment_a
                }

                // Context.getDrawable loads the resource with the current theme, and the result is
                // set as the background on every bind.
                container.background = container
                    .context
                    .getDrawable(backgroundDrawableRes)
                couponHolder.nominalView?.text = coupon.nominal
                couponHolder.descriptionView?.text = coupon.description
                couponHolder.intervalView?.text = coupon.timeInterval
                // GONE rather than INVISIBLE, so the check mark takes no space when the coupon is
                // not selected.
                couponHolder.selectedCheckView?.visibility = if (selected) View.VISIBLE else View.GONE
            }
            else -> {
                // In mode 2 the click callback lives in items and the row data in the differ, the
                // reverse of the list modes.
                val itemModel = (callbacks as AsyncListDiffer<UiPaymentMethodItem?>).currentList[position]
                val method = itemModel?.paymentMethod

                // A null row counts as not selected.
                val isSelected = itemModel?.selected == true

                // Each branch runs only when the holder type and the method type agree, which
                // getItemViewType and onCreateViewHolder arrange; smart casts then give typed
                // access to both.
                when {
                    holder is SbpViewHolder && method is Sbp -> {
                        holder.itemView.setOnClickListener {
                            (items as (PaymentMethod) -> Unit).invoke(method)
                        }

                        // Selected rows get the highlighted background and others the plain one;
                        // every branch below repeats the same choice.
                        val backgroundDrawableRes = if (isSelected) {
                            R.drawable.sdk_pay_selected_payment_method_background
                        } else {
                            R.drawable.sdk_pay_payment_method_background
                        }

                        holder.itemView.background = holder
                            .itemView
                            .context
                            .getDrawable(backgroundDrawableRes)
                    }
                    holder is NewCardViewHolder && method is NewCard -> {
                        holder.itemView.setOnClickListener {
                            (items as (PaymentMethod) -> Unit).invoke(method)
                        }

                        val backgroundDrawableRes = if (isSelected) {
                            R.drawable.sdk_pay_selected_payment_method_background
                        } else {
                            R.drawable.sdk_pay_payment_method_background
                        }

                        holder.itemView.background = holder
                            .itemView
                            .context
                            .getDrawable(backgroundDrawableRes)
                    }
                    holder is SavedCardViewHolder && method is SavedCard -> {
                        holder.itemView.setOnClickListener {
                            (items as (PaymentMethod) -> Unit).invoke(method)
                        }

                        val backgroundDrawableRes = if (isSelected) {
                            R.drawable.sdk_pay_selected_payment_method_background
                        } else {
                            R.drawable.sdk_pay_payment_method_background
                        }
                        holder.itemView.background = holder
                            .itemView
                            .context
                            .getDrawable(backgroundDrawableRes)

                        // Saved cards also fill in the bank icon, card number and payment-system
                        // icon from the method; the two a.f calls differ in the drawable passed,
                        // ic_bank_logo versus null.
                        android.support.v4.media.session.a.f(
                            holder.bankIconView,
                            method.bankIconUrl.value,
                            R.drawable.sdk_pay_ic_bank_logo,
                            4,
                        )
                        holder.cardNumberView.text = method.cardNumber
                        android.support.v4.media.session.a.f(
                            holder.paymentSystemView,
                            method.paymentSystemIconUrl.value,
                            null,
                            6,
                        )
                    }
                    // SberPay rows, like Sbp and new-card rows, get only the click listener and
                    // the background.
                    holder is SberPayViewHolder && method is SberPay -> {
                        holder.itemView.setOnClickListener {
                            (items as (PaymentMethod) -> Unit).invoke(method)
                        }

                        val backgroundDrawableRes = if (isSelected) {
                            R.drawable.sdk_pay_selected_payment_method_background
                        } else {
                            R.drawable.sdk_pay_payment_method_background
                        }
                        holder.itemView.background = holder
                            .itemView
                            .context
                            .getDrawable(backgroundDrawableRes)
                    }
                }
            }
        }
    }

    /**
     * The viewType parameter is the value from getItemViewType and is used only in mode 2; the
     * mode itself is read through this.viewType, which the parameter shadows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.viewType) {
            0 -> {
                // Bank and coupon holders receive the click lambda at construction.
                BankAppViewHolder(parent, callbacks as (BankItem) -> Unit)
            }
            1 -> {
                CouponViewHolder(parent, callbacks as (CouponUiModel) -> Unit)
            }
            else -> {
                val onClick = items as (PaymentMethod) -> Unit
                // Any type outside 1 to 4 throws, though getItemViewType already throws first for
                // SavedMethod and null rows.
                when (viewType) {
                    1 -> NewCardViewHolder(parent, onClick)
                    2 -> SbpViewHolder(parent, onClick)
                    3 -> SavedCardViewHolder(parent, onClick)
                    4 -> SberPayViewHolder(parent, onClick)
                    else -> throw IllegalStateException("Invalid view type")
                }
            }
        }
    }
}
