package com.torbedor.drama.plugin.store.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Wraps a horizontal pager (the feed's banner) inside the vertical list, so a horizontal drag
 * moves the pager and a vertical one the list.
 */
class NestedScrollableHost @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var initialX = 0f
    private var initialY = 0f

    /** True leaves every drag to the parents, e.g. for a banner with one page or none. */
    private var parentScroll = false

    fun setParentScroll(parentScroll: Boolean) {
        this.parentScroll = parentScroll
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleInterceptTouchEvent(e)
        return super.onInterceptTouchEvent(e)
    }

    private fun handleInterceptTouchEvent(e: MotionEvent) {
        if (parentScroll) {
            return
        }
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                initialX = e.x
                initialY = e.y
                // Keep the parents from taking the gesture until its direction is known.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(e.x - initialX)
                val dy = abs(e.y - initialY)
                if (dx > touchSlop || dy > touchSlop) {
                    // A mostly vertical drag goes back to the list; a horizontal one stays here.
                    parent?.requestDisallowInterceptTouchEvent(dy <= dx)
                }
            }
        }
    }
}
