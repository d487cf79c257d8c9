/*
 * One TextView is the whole footer. Each show method sets the state and the text together, so
 * getState always matches what is shown. The click listener reads that state to decide whether a
 * tap retries.
 */
package loadmore

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * Load-more footer: a 44dp row of centred grey text. In the error state a tap calls the listener
 * set by [setOnErrorClickListener].
 */
class LoadMoreView(context: Context) : LoadMoreComponent {

    companion object {
        const val STATE_IDLE = 0
        const val STATE_LOADING = 1
        const val STATE_ERROR = 2
        const val STATE_NO_MORE = 3
    }

    private var state = STATE_IDLE
    private var onErrorClick: (() -> Unit)? = null

    /**
     * The height is converted from dp by hand; at density 2, 44dp gives 88 px.
     */
    private val textView = TextView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (44 * context.resources.displayMetrics.density).toInt()
        )
        gravity = Gravity.CENTER
        textSize = 13f
        setTextColor(0xFF999999.toInt())
        // The listener is always attached, but taps do nothing outside the error state. While the
        // state stays at error, every tap calls the callback again.
        setOnClickListener {
            if (state == STATE_ERROR) {
                onErrorClick?.invoke()
            }
        }
    }

    /**
     * Replaces any earlier callback; until one is set, taps in the error state do nothing.
     */
    fun setOnErrorClickListener(listener: () -> Unit) {
        onErrorClick = listener
    }

    override fun getView(): View = textView

    override fun getState(): Int = state

    override fun showIdle() {
        state = STATE_IDLE
        textView.text = "上拉加载更多"
    }

    override fun showLoadingMore() {
        state = STATE_LOADING
        textView.text = "加载中…"
    }

    override fun showLoadError() {
        state = STATE_ERROR
        textView.text = "加载失败，点击重试"
    }

    override fun showNoMore() {
        state = STATE_NO_MORE
        textView.text = "没有更多了"
    }
}
