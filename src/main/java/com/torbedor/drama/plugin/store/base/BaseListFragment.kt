/*
 * Base for a paged list screen. getData() resets to the first page, and each response enters
 * netResult, which routes to netSuccess or netError. Page one replaces the adapter's data, later
 * pages append to it, and the load-more footer is switched between loading, idle, error and
 * no-more. registRefresh must run before any response or footer call, because it assigns the
 * lateinit list and refresh views. mPage is advanced before each request and stepped back on
 * error, so a retry asks for the same page.
 */
package com.torbedor.drama.plugin.store.base

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.torbedor.drama.plugin.store.cons.PAGE_ONE
import com.torbedor.drama.plugin.store.view.refresh.SuperRecycleView
import com.torbedor.drama.plugin.store.view.refresh.ZYRefreshHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import loadmore.LoadMoreComponent
import loadmore.LoadMoreView
import plugin.AppContextHolder

abstract class BaseListFragment<V : ViewModel, A : RecyclerView.Adapter<*>> : BaseVMFragment<V>() {

    lateinit var mAdapter: BaseListAdapter
    var mPage: Int = PAGE_ONE
    lateinit var mRvList: SuperRecycleView
    lateinit var mLayoutRefresh: SmartRefreshLayout
    /**
     * Built while the base class is being constructed, so an override of createLoadMoreComponent
     * runs before the subclass's own fields are initialised.
     */
    private var mLoadMore: LoadMoreComponent? = createLoadMoreComponent()

    open fun createLoadMoreComponent(): LoadMoreComponent {
        return LoadMoreView(AppContextHolder.getContext()).apply {
            setOnErrorClickListener {
                showFootLoadingMoreView()
                // netError has already stepped mPage back, so this increment re-requests the page
                // that failed.
                mPage++
                getData(mPage)
            }
        }
    }

    override fun getData() {
        mPage = PAGE_ONE
        getData(mPage)
    }

    abstract fun getData(page: Int)

    override fun netError() {
        mRvList.loadingMore = false
        // Only pages after the first are rolled back. For example, a failed page 3 leaves mPage at
        // 2, so the next advance asks for 3 again.
        if (mPage > PAGE_ONE) {
            mPage--
        }
        // When items are already shown, the failure appears in the footer; an empty list shows the
        // empty layout and a toast instead.
        if ((mAdapter.getData()?.size ?: 0) != 0) {
            showFootLoadMoreErrorView()
        }
        mLayoutEmpty?.visibility = if ((mAdapter.getData()?.size ?: 0) == 0) View.VISIBLE else View.GONE
        if ((mAdapter.getData()?.size ?: 0) == 0) {
            showNetErrorToast()
        }
        loading.gone()
        finishRefreshLoadmore()
    }

    fun netResult(datas: IListData<BaseItemBean>?) {
        if (datas != null) {
            netSuccess(datas)
        } else {
            netError()
        }
    }

    open fun netSuccess(datas: IListData<BaseItemBean>) {
        if (mPage == PAGE_ONE) {
            mAdapter.setData(datas.getData())
            mRvList.adapter?.notifyDataSetChanged()
        } else {
            // The appended range starts at the old count. For example, 20 existing items plus 10
            // new ones gives positionStart 20 and itemCount 10.
            val positionStart = mAdapter.itemCount
            val itemCount = datas.getData()?.size ?: 0
            mAdapter.addData(datas.getData())
            mRvList.adapter?.notifyItemRangeChanged(positionStart, itemCount)
        }
        // hasMore is evaluated with the current page, and its answer sets both the footer state
        // and whether scrolling can trigger further loads.
        if (datas.hasMore(mPage)) {
            showFootIdleView()
        } else {
            showFootNoMoreView()
        }
        mRvList.setEnableLoadMore(datas.hasMore(mPage))
        loading.destory()
        mLayoutEmpty?.visibility = View.GONE
        mLayoutEmpty?.visibility = if ((mAdapter.getData()?.size ?: 0) == 0) View.VISIBLE else View.GONE
        finishRefreshLoadmore()
        // A first page holding 1 to 9 items immediately requests the next page. For example, 6
        // items triggers getDataMore, while 0 or 10 or more items do not.
        if (mPage == PAGE_ONE && (mAdapter.getData()?.size ?: 0) > 0 && (mAdapter.getData()?.size ?: 0) < 10) {
            getDataMore()
        }
    }

    fun registRefresh(mRvList: SuperRecycleView, mLayoutRefresh: SmartRefreshLayout, layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>) {
        this.mRvList = mRvList
        this.mLayoutRefresh = mLayoutRefresh
        mLayoutRefresh.setHeaderHeight(60f)
        mLayoutRefresh.setOnRefreshListener {
            mRvList.loadingMore = false
            mPage = PAGE_ONE
            getData(mPage)
        }
        // The refresh layout's own load-more is switched off; paging is driven instead by the
        // list's load-more listener and the footer view.
        mLayoutRefresh.setEnableLoadMore(false)
        mLayoutRefresh.setEnableAutoLoadMore(false)
        mLayoutRefresh.setRefreshHeader(ZYRefreshHeader(mLayoutRefresh.context))
        mRvList.setLayoutManager(layoutManager)
        mRvList.setAdapter(adapter)
        mLoadMore?.let {
            mRvList.addFooterView(it.getView())
        }
        mRvList.setLoadMoreListener {
            getDataMore()
        }
    }

    private fun getDataMore() {
        // 不是加载中，不是没有更多了，都计算为有更多
        if (mLoadMore?.getState() == 1 || mLoadMore?.getState() == 3) {
            return
        }
        showFootLoadingMoreView()
        mPage++
        getData(mPage)
    }

    private fun finishRefreshLoadmore() {
        // Called at the end of both the success and error paths, so the loading flags and both
        // refresh and load-more animations are always reset after a response.
        isClickError = false
        mRvList.loadingMore = false
        mLayoutRefresh.finishRefresh().finishLoadMore()
    }

    private fun showFootLoadingMoreView() {
        mLoadMore?.showLoadingMore()
        notifyLastChanged()
    }

    private fun showFootIdleView() {
        mLoadMore?.showIdle()
        notifyLastChanged()
    }

    private fun showFootLoadMoreErrorView() {
        mLoadMore?.showLoadError()
        notifyLastChanged()
    }

    private fun showFootNoMoreView() {
        mLoadMore?.showNoMore()
        notifyLastChanged()
    }

    private fun notifyLastChanged() {
        // Targets the last adapter position; for example, with 31 items position 30 is notified.
        mRvList.adapter?.notifyItemChanged((mRvList.adapter?.itemCount ?: 1) - 1)
    }

}
