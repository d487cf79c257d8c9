package com.torbedor.drama.plugin.store.view.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torbedor.drama.plugin.store.cons.ITEM_TYPE_FOOTER

/**
 * RecyclerView with footer rows and a load-more callback.
 *
 * setAdapter wraps the given adapter, so [getAdapter] returns the wrapper: the set adapter's rows
 * first, then one row per footer (view type ITEM_TYPE_FOOTER; the lists' span lookups give rows
 * past their data the full width). The listener runs once the list is
 * scrolled to its end while load-more is on and [loadingMore] is false, and it sets [loadingMore].
 */
class SuperRecycleView : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /** True while a page is being loaded; the owner clears it when the page finishes. */
    var loadingMore: Boolean = false

    private var enableLoadMore = false
    private var loadMoreListener: (() -> Unit)? = null
    private val footers = ArrayList<View>()
    private var footerAdapter: FooterAdapter? = null

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // dy 0 comes after a layout that changed the visible rows, e.g. a short first page.
                if (dy >= 0) {
                    checkLoadMore()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) {
                    checkLoadMore()
                }
            }
        })
    }

    fun setEnableLoadMore(enable: Boolean) {
        enableLoadMore = enable
    }

    fun setLoadMoreListener(listener: () -> Unit) {
        loadMoreListener = listener
    }

    /** Appends [view] as the last row. */
    fun addFooterView(view: View) {
        footers.add(view)
        footerAdapter?.let { it.notifyItemInserted(it.itemCount - 1) }
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        footerAdapter?.release()
        footerAdapter = adapter?.let { FooterAdapter(it) }
        super.setAdapter(footerAdapter)
    }

    private fun checkLoadMore() {
        val listener = loadMoreListener ?: return
        val wrapper = footerAdapter ?: return
        if (!enableLoadMore || loadingMore || wrapper.innerCount() == 0 || childCount == 0) {
            return
        }
        val lm = layoutManager
        val atEnd = !canScrollVertically(1) ||
            (lm is LinearLayoutManager && lm.findLastVisibleItemPosition() == wrapper.itemCount - 1)
        if (atEnd) {
            loadingMore = true
            listener()
        }
    }

    /** Row holding one footer view; the view is picked by position when bound. */
    private class FooterHolder(val container: FrameLayout) : ViewHolder(container)

    /**
     * The adapter the list really holds: the inner rows, then the footers. The inner adapter's
     * changes are passed on at the same positions, since the footers come after them.
     */
    private inner class FooterAdapter(inner: Adapter<*>) : Adapter<ViewHolder>() {

        @Suppress("UNCHECKED_CAST")
        private val inner = inner as Adapter<ViewHolder>

        private val observer = object : AdapterDataObserver() {
            override fun onChanged() {
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                notifyItemRangeChanged(positionStart, itemCount)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                notifyItemRangeChanged(positionStart, itemCount, payload)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                notifyItemRangeInserted(positionStart, itemCount)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                notifyItemRangeRemoved(positionStart, itemCount)
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                if (itemCount == 1) {
                    notifyItemMoved(fromPosition, toPosition)
                } else {
                    notifyDataSetChanged()
                }
            }
        }

        init {
            this.inner.registerAdapterDataObserver(observer)
        }

        fun release() {
            inner.unregisterAdapterDataObserver(observer)
        }

        fun innerCount(): Int = inner.itemCount

        override fun getItemCount(): Int = inner.itemCount + footers.size

        override fun getItemViewType(position: Int): Int {
            return if (position >= inner.itemCount) ITEM_TYPE_FOOTER else inner.getItemViewType(position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            if (viewType == ITEM_TYPE_FOOTER) {
                val container = FrameLayout(parent.context)
                container.layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                return FooterHolder(container)
            }
            return inner.onCreateViewHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (holder is FooterHolder) {
                bindFooter(holder, position)
            } else {
                inner.onBindViewHolder(holder, position)
            }
        }

        private fun bindFooter(holder: FooterHolder, position: Int) {
            val footer = footers[position - inner.itemCount]
            if (footer.parent === holder.container) {
                return
            }
            (footer.parent as? ViewGroup)?.removeView(footer)
            holder.container.removeAllViews()
            holder.container.addView(footer)
        }

        override fun onViewAttachedToWindow(holder: ViewHolder) {
            if (holder !is FooterHolder) inner.onViewAttachedToWindow(holder)
        }

        override fun onViewDetachedFromWindow(holder: ViewHolder) {
            if (holder !is FooterHolder) inner.onViewDetachedFromWindow(holder)
        }

        override fun onViewRecycled(holder: ViewHolder) {
            if (holder !is FooterHolder) inner.onViewRecycled(holder)
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            inner.onAttachedToRecyclerView(recyclerView)
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView)
        }
    }
}
