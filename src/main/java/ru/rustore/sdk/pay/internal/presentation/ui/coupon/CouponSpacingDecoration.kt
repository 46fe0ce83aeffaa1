/*
 * Adds gaps between coupon cards in a staggered grid: every item gets bottom spacing, and the
 * horizontal gap is split in half between neighbouring columns.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.coupon

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.assetsapp.assets_mobile.R

internal class CouponSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val spacing = context.resources.getDimensionPixelOffset(R.dimen.sdk_pay_spacer_xs)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val lp = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        // Items without staggered-grid layout params count as the first column. With a spacing of
        // 8 px, a first-column item gets right 4 and bottom 8, and any other column gets left 4
        // and bottom 8.
        val spanIndex = lp?.spanIndex ?: 0
        outRect.bottom = spacing
        if (spanIndex == 0) {
            outRect.right = spacing / 2
        } else {
            outRect.left = spacing / 2
        }
    }
}
