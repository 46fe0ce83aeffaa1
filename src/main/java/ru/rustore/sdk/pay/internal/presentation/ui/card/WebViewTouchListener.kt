package ru.rustore.sdk.pay.internal.presentation.ui.card

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Touch listener of the payment and sign-in WebViews ([kind] 0 new card, 1 saved card, 2 web
 * sign-in): while a finger is down the parent (the sheet) may not take the gesture, so the page
 * scrolls instead of the sheet.
 */
internal class WebViewTouchListener(private val kind: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val release = event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL
        view.parent?.requestDisallowInterceptTouchEvent(!release)
        return false
    }
}
