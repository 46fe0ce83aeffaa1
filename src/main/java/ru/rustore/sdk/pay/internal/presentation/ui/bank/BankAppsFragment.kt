/*
 * Shows the bank apps for one purchase and lets the user pick one. The purchase id is read from
 * the fragment's arguments to build the view model. In onViewCreated the fragment looks up its
 * views and subscribes to the view model's state, then toggles a progress indicator, an empty
 * layout or the list; a tap on a bank row calls openBankApp. The subscription is disposed in
 * onDestroyView, so state changes stop reaching this view.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.bank

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.assetsapp.assets_mobile.R
import ru.rustore.sdk.pay.internal.bank.domain.BankItem
import ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.BankSelectionViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.BankViewModel
import ru.rustore.sdk.pay.model.PurchaseId

/**
 * The layout is passed to the Fragment constructor, so the base class inflates it and
 * onViewCreated receives its root.
 */
internal class BankAppsFragment : Fragment(R.layout.sdk_pay_bank_apps_fragment) {

    /**
     * The view fields are assigned in onViewCreated and are null before then, so every use goes
     * through a safe call.
     */
    private var closeIcon: ImageView? = null
    private var titleView: TextView? = null
    private var emptyContent: LinearLayout? = null
    private var contentView: LinearLayout? = null
    private var appsList: RecyclerView? = null
    private var progressIndicator: View? = null

    /**
     * The delegate is lazy, so this lambda runs on the first access of viewModel, which happens in
     * onViewCreated; requireArguments throws if the fragment was created without a bundle.
     */
    private val viewModel by viewModels<BankViewModel> {
        val bundle = requireArguments()
        val serializable = if (Build.VERSION.SDK_INT >= 33) {
            ru.rustore.sdk.pay.internal.presentation.FragmentArguments.purchaseId(bundle)
        } else {
            // Before API 33 the id is read from the "purchaseId" key with a safe cast, so a
            // missing or differently typed value becomes null.
            bundle.getSerializable("purchaseId") as? PurchaseId
        }
        // A null id makes requireNotNull throw IllegalArgumentException instead of building a view
        // model without a purchase.
        val purchaseId = requireNotNull(serializable) as PurchaseId
        BankSelectionViewModel(
            purchaseId,
            0,
        )
    }

    /**
     * Kept so that onDestroyView can stop the state subscription.
     */
    private var subscription: ru.rustore.sdk.reactive.observable.Subscription? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        closeIcon = view.findViewById(R.id.toolbar_close_icon)
        titleView = view.findViewById(R.id.toolbar_title)
        emptyContent = view.findViewById(R.id.empty_content)
        contentView = view.findViewById(R.id.bank_apps_content)
        appsList = view.findViewById(R.id.bank_apps_list)
        progressIndicator = view.findViewById(R.id.bank_apps_progress_indicator)
        titleView?.text = getString(R.string.sdk_pay_bank_apps_title)
        // Close pops the parent fragment manager's back stack, returning to the previous entry.
        closeIcon?.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        // Every emitted state first updates the progress indicator; after that, only Success
        // changes which layout is visible.
        subscription = ru.rustore.sdk.reactive.observable.Observables.`subscribe$default`(
            com.google.android.gms.internal.auth.h.x(viewModel.state),
            null,
            { value: BankSelectionViewModel.State ->

                handleProgress(value)

                // Other states leave the empty and content layouts as they were, so a Pending
                // state arriving after Success keeps the old list visible under the progress
                // indicator.
                if (value is BankSelectionViewModel.State.Success) {
                    when {
                        value.bankApps.isEmpty() -> showEmptyContent()
                        value.bankApps.isNotEmpty() -> {
                            showContent()
                            // A new adapter is built for each Success, with the list copied into
                            // an ArrayList and mode 0, so rows use BankAppViewHolder; a tap passes
                            // that row's item to openBankApp.
                            appsList?.adapter = MultiTypeAdapter(
                                ArrayList(value.bankApps),
                                { bankApp: BankItem -> viewModel.openBankApp(bankApp) },
                                0,
                            )
                        }
                    }
                }
            },
            3,
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing here stops later state callbacks from writing to the views of a destroyed view
        // hierarchy.
        subscription?.dispose()
    }

    /**
     * The indicator is visible only while the state is Pending; every other state hides it.
     */
    private fun handleProgress(state: BankSelectionViewModel.State) {
        progressIndicator?.isVisible = state is BankSelectionViewModel.State.Pending
    }

    /**
     * The empty and content layouts are always set to opposite visibilities, so exactly one of
     * them shows after either call.
     */
    private fun showEmptyContent() {
        emptyContent?.visibility = View.VISIBLE
        contentView?.visibility = View.GONE
    }
    private fun showContent() {
        emptyContent?.visibility = View.GONE
        contentView?.visibility = View.VISIBLE
    }
}
