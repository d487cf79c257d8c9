/*
 * Shows one home tab as a paged grid list: it builds an IndexBean from its arguments, lays items
 * on a six-span grid whose widths come from the adapter, and loads pages through HomeItemVM. Each
 * loaded page is merged with HomeVM's gold data before netResult gets it, and a later non-null
 * gold value re-merges everything already in the adapter. While resumed, the list's scroll offset
 * sets the alpha of a top background view and is published to HomeVM.scrollChanged. Banner
 * presence writes per-tab colors into HomeFragment's static maps, keyed by this tab's position.
 * homeVM is lateinit and assigned in initObserver, so getData and scrollChange rely on that having
 * run first.
 */
package com.torbedor.drama.plugin.store.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import plugin.AppContextHolder
import com.gyf.immersionbar.ImmersionBar
import com.torbedor.app.track.ITrackPage
import com.torbedor.app.track.putIfAbsent
import com.torbedor.drama.plugin.store.R
import com.torbedor.drama.plugin.store.base.BaseItemBean
import com.torbedor.drama.plugin.store.base.BaseListFragment
import com.torbedor.drama.plugin.store.base.BaseViewHolder
import com.torbedor.drama.plugin.store.base.IListData
import com.torbedor.drama.plugin.store.bean.IndexBean
import com.torbedor.drama.plugin.store.cons.PAGE_ONE
import com.torbedor.drama.plugin.store.ui.adapter.PremiumItemAdapter
import com.torbedor.drama.plugin.store.ui.viewmodel.HomeItemVM
import com.torbedor.drama.plugin.store.ui.viewmodel.HomeVM
import com.torbedor.drama.plugin.store.utils.TrackUtils
import com.torbedor.drama.plugin.store.utils.getColor
import com.torbedor.drama.plugin.store.view.OffsetGridLayoutManager
import com.torbedor.drama.plugin.store.view.refresh.ZYRefreshHeader
import com.torbedor.router.annotation.Route
import com.torbedor.utils.extension.getDp
import org.json.JSONObject

@Route(path = "/store/HomeItemFragment")
class HomeItemFragment : BaseListFragment<HomeItemVM, PremiumItemAdapter>(), ITrackPage {
    /**
     * Built in onInit from the arguments; passed to the adapter and view model and used as the key
     * into BaseViewHolder.exposureMap.
     */
    var mIndex: IndexBean? = null
    lateinit var homeVM: HomeVM
    lateinit var mIvBgTopSel: View
    /**
     * Tab index read from the arguments; used as the key for HomeFragment's color maps.
     */
    var position = 0
    /**
     * True between onResume and onPause; scrollChange does nothing while it is false.
     */
    var isShow = false
    val listener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
            scrollChange()
        }
    }

    /**
     * Estimates the offset as the first visible item's height times its adapter position minus its
     * top, which assumes every item has that height; e.g. height 200, position 3, top -50 gives
     * 650. Returns 0 when that item has no view.
     */
    @Deprecated("不是很准确")
    private fun getScollYDistance(): Int {
        val layoutManager = mRvList.layoutManager as GridLayoutManager
        val position = layoutManager.findFirstVisibleItemPosition()
        val firstVisiableChildView = layoutManager.findViewByPosition(position)
        return if (firstVisiableChildView == null) {
            0
        } else {
            val itemHeight = firstVisiableChildView.height
            itemHeight * position - firstVisiableChildView.top
        }
    }

    // Fades the top background with the list scroll and reports the offset to HomeVM
    private fun scrollChange() {
        if (!isShow) {
            return
        }
        var scrollY = mRvList.computeVerticalScrollOffset()
        // Offsets of 250 to 400 jump to 400, so the alpha below is already 0 from 250 onward.
        if (scrollY in 250..400) {
            scrollY = 400
        }
        // Only an explicit false counts; a null hasBanner keeps the real offset. Forcing 500 gives
        // a negative value, so alpha is clamped to 0.
        if (viewModel.hasBanner.value == false) {
            scrollY = 500
        }
        // Linear fade over the first 300 px: offset 150 gives (300 - 150) / 300 = 0.5; offset 0
        // gives 1.
        var alpha = (300.0f - scrollY) / 300
        if (alpha < 0) alpha = 0f
        mIvBgTopSel.alpha = alpha
        homeVM.scrollChanged.value = scrollY
    }

    /**
     * Sends the click event with this tab's title and key; any exception from building or sending
     * it is swallowed.
     */
    fun clickTrack() {
        try {
            val json = JSONObject()
            json.putIfAbsent("position", "精选")
            json.putIfAbsent("top_tab", mIndex?.title)
            json.putIfAbsent("top_tab_type", mIndex?.key)
            TrackUtils.track(mViewTrack, "click_feature_content", json)
        } catch (e: Exception) {
        }
    }

    /**
     * Passes the gold value currently held by HomeVM, which may still be null; merging happens
     * again when goldData changes.
     */
    override fun getData(page: Int) {
        homeVM.getGold(false)
        viewModel.getData(mIndex, page, homeVM.goldData.value)
        // A fresh first page drops the exposure records for this tab, so items can be reported as
        // exposed again.
        if (page == PAGE_ONE) {
            BaseViewHolder.exposureMap[mIndex?.key]?.clear()
        }

    }

    override fun getLayoutId(): Int =
        R.layout.fragment_home_item

    override fun initObserver() {
        super.initObserver()
        homeVM = ViewModelProvider(requireActivity())[HomeVM::class.java]
        // No banner gives dark tab and search colors and a colored refresh header; a banner gives
        // white ones. scrollChange then recomputes alpha and offset for the new state.
        viewModel.hasBanner.observe(this) {
            if (it == false) {
                (mLayoutRefresh.refreshHeader as? ZYRefreshHeader)?.setColor(
                    getColor(R.color.color_e35f37)
                )
                HomeFragment.mTabColorMap[position] = getColor(R.color.color_A6222222)
                HomeFragment.mTabSelectColorMap[position] = getColor(R.color.color_222)
                HomeFragment.mSearchTextColorMap[position] = getColor(R.color.color_59222222)
                HomeFragment.mSearchBgColorMap[position] = getColor(R.color.color_0D222222)
            } else {
                (mLayoutRefresh.refreshHeader as? ZYRefreshHeader)?.setColor(getColor(R.color.white))
                HomeFragment.mTabColorMap[position] = getColor(R.color.white)
                HomeFragment.mTabSelectColorMap[position] = getColor(R.color.white)
                HomeFragment.mSearchTextColorMap[position] = getColor(R.color.white)
                HomeFragment.mSearchBgColorMap[position] = getColor(R.color.color_59FFFFFF)

            }
            scrollChange()
        }
        // Raw page data goes through mergeData, and only the merged result reaches netResult.
        viewModel.data.observe(this) {
            viewModel.mergeData(it, homeVM.goldData.value)
        }
        viewModel.mergeData.observe(this) {
            netResult(it)
        }
        // A new gold value re-merges the whole adapter list instead of reloading it.
        homeVM.goldData.observe(this) {
            if (it != null) {
                viewModel.mergeAllData(mAdapter.getData(), it)
            }
        }
        viewModel.mergeAllData.observe(this) {
            mAdapter.notifyDataSetChanged()
            mRvList.adapter?.notifyDataSetChanged()
        }
        // Refreshes six items starting at the emitted index.
        viewModel.changedRange.observe(this) {
            mAdapter.notifyItemRangeChanged(it, 6)
            mRvList.adapter?.notifyItemRangeChanged(it, 6)
        }
    }

    override fun netSuccess(data: IListData<BaseItemBean>) {
        super.netSuccess(data)

    }

    fun notifyRV() {
        try {
            mRvList.adapter?.notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit()
        // Lets the Bundle read its values with the plugin's class loader.
        arguments?.classLoader = AppContextHolder.getPluginContext().getClassLoader()
        val key = arguments?.getString("index_key")
        val title = arguments?.getString("index_title")
        val cids = arguments?.getString("index_cate_ids")
        val url = arguments?.getString("index_url")
        val icon = arguments?.getString("index_icon")
        mIndex = IndexBean(key, title, cids, url, icon)
        arguments?.let {
            position = it.getInt("position")
        }
        mRvList = findViewById(R.id.rv_list)
        mLayoutRefresh = findViewById(R.id.layout_refresh)
        mIvBgTopSel = findViewById(R.id.iv_bg_top_sel)
        val root = findViewById<ViewGroup>(R.id.root)
        mAdapter = PremiumItemAdapter(AppContextHolder.getPluginContext(), this, mViewTrack, mIndex)
        // Six spans per row; getSpanSize below asks the adapter how many spans each item takes.
        val layoutManager = OffsetGridLayoutManager(context, 6, RecyclerView.VERTICAL, false)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return mAdapter.getItemViewWeight(position)
            }
        }

        registLoadEmptyView(
            root
        )
        registRefresh(
            mRvList, mLayoutRefresh, layoutManager, mAdapter
        )
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return mAdapter.getItemViewWeight(position)
            }
        }
        // Leaves 92dp plus the status bar height above the refresh layout, and the same for the
        // empty view below; this applies only when the parent uses FrameLayout params.
        if (mLayoutRefresh.layoutParams is FrameLayout.LayoutParams) {
            val p = mLayoutRefresh.layoutParams as FrameLayout.LayoutParams
            p.topMargin =
                92.getDp().toInt() + ImmersionBar.getStatusBarHeight(requireActivity())
        }
        if (mLayoutEmpty.layoutParams is FrameLayout.LayoutParams) {
            val p = mLayoutEmpty.layoutParams as FrameLayout.LayoutParams
            p.topMargin =
                92.getDp().toInt() + ImmersionBar.getStatusBarHeight(requireActivity())
        }
        mRvList.setPadding(13f.getDp().toInt(), 0f.getDp().toInt(), 13f.getDp().toInt(), 0f.getDp().toInt())
        // On restore no first load is started here.
        if (savedInstanceState != null) {
            return
        }
        getData()
    }

    /**
     * Stops scroll-driven updates and clears this tab's exposure records while hidden.
     */
    override fun onPause() {
        super.onPause()
        isShow = false
        mRvList.removeOnScrollListener(listener)
        BaseViewHolder.exposureMap[mIndex?.key]?.clear()
    }

    override fun onResume() {
        super.onResume()
        // Sets isShow before scrollChange so the background alpha and HomeVM offset match the
        // current scroll at once.
        isShow = true
        scrollChange()
        mRvList.addOnScrollListener(listener)
        track()
        // changeHistory runs only when the adapter already holds items.
        if ((mAdapter.getData()?.size ?: 0) != 0) {
            viewModel.changeHistory(mAdapter.getData())
        }

    }

    /**
     * Sends the page-enter event with this tab's title and key on every resume.
     */
    fun track() {
        val json = JSONObject()
        json.putIfAbsent("top_tab", mIndex?.title)
        json.putIfAbsent("top_tab_type", mIndex?.key)
        TrackUtils.track(mViewTrack, "enter_feature_page", json)
    }

    /**
     * Page name and type reported to tracking through ITrackPage.
     */
    override val pageName: String
        get() = "精选页"
    override val pageType: String
        get() = "feature"
}
