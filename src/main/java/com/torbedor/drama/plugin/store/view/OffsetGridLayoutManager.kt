package com.torbedor.drama.plugin.store.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * GridLayoutManager whose vertical scroll offset is the list's real pixel offset, worked out from
 * the heights of the rows laid out so far rather than an estimate.
 */
class OffsetGridLayoutManager(
    context: Context?,
    spanCount: Int,
    orientation: Int,
    reverseLayout: Boolean
) : GridLayoutManager(context, spanCount, orientation, reverseLayout) {

    /** Height of each laid-out item, margins and decorations included, by adapter position. */
    private val heights = HashMap<Int, Int>()

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        recordHeights()
    }

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        if (childCount == 0) {
            return 0
        }
        // Rows scrolled in since the last layout are recorded here.
        recordHeights()
        val firstPos = findFirstVisibleItemPosition()
        val first = findViewByPosition(firstPos) ?: return 0
        val fallback = itemHeight(first)
        val lookup = spanSizeLookup
        // Sums the rows above the first visible item's row; a row is as tall as its tallest item.
        var above = 0
        var rowHeight = 0
        var used = 0
        for (pos in 0..firstPos) {
            val size = lookup.getSpanSize(pos).coerceAtMost(spanCount)
            if (used + size > spanCount) {
                above += rowHeight
                rowHeight = 0
                used = 0
            }
            used += size
            if (pos < firstPos) {
                rowHeight = maxOf(rowHeight, heights[pos] ?: fallback)
            }
        }
        val top = getDecoratedTop(first) - (first.layoutParams as RecyclerView.LayoutParams).topMargin
        return above + paddingTop - top
    }

    private fun recordHeights() {
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val pos = getPosition(child)
            if (pos != RecyclerView.NO_POSITION) {
                heights[pos] = itemHeight(child)
            }
        }
    }

    private fun itemHeight(child: View): Int {
        val lp = child.layoutParams as RecyclerView.LayoutParams
        return getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin
    }
}
