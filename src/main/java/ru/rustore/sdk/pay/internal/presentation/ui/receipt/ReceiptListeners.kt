/*
 * Wires the receipt form's views to ReceiptViewModel. The text watcher resets the e-mail field's
 * outline on every edit. The click and editor-action listeners fetch the view model from the
 * fragment's lazy only when an event arrives, then call sendReceipt with the current text, or
 * retry or cancel.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.receipt

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.ReceiptViewModel

/** Clears the field's error as the user types and outlines it in [accentColor]. */
internal class EmailTextWatcher(
    private val layout: TextInputLayout?,
    private val accentColor: Int,
) : TextWatcher {
    /**
     * Empty on purpose: only the text after an edit matters, handled in afterTextChanged.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) {
        // A watcher built without a layout ignores every edit.
        val field = layout ?: return
        field.error = null
        // Repaints the outline with accentColor on every change, whether or not an error was
        // shown.
        field.setBoxStrokeColorStateList(ColorStateList.valueOf(accentColor))
    }
}

/** The receipt form's buttons: [kind] 0 send, 1 retry, 2 cancel. */
internal class ReceiptClickListener(
    private val fragment: ReceiptSendingFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Looked up per click rather than at construction, so the listener can be attached before
        // the view model is first created.
        val viewModel = fragment.viewModelLazy.value as ReceiptViewModel
        when (kind) {
            // A missing field or empty text still sends, as an empty string.
            0 -> viewModel.sendReceipt(fragment.emailInputField?.text?.toString().orEmpty())
            // Any kind other than 0 or 1 cancels, for example 2 or 7.
            1 -> viewModel.retry()
            else -> viewModel.cancel()
        }
    }
}

/** The keyboard's done key sends the receipt. */
internal class ReceiptEditorActionListener(
    private val fragment: ReceiptSendingFragment,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Fires on the IME done action or on a hardware Enter key; anything else, such as
        // IME_ACTION_NEXT with no key event, returns false and is left to the system.
        if (actionId != EditorInfo.IME_ACTION_DONE && event?.keyCode != KeyEvent.KEYCODE_ENTER) return false
        (fragment.viewModelLazy.value as ReceiptViewModel).sendReceipt(view?.text?.toString().orEmpty())
        // True marks the action as consumed.
        return true
    }
}
