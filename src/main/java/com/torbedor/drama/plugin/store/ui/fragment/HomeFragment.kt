/*
 * Builds the store's home tab: a status-bar-padded header with a rounded search box, a vertical
 * banner of search hints, a tab strip and a ViewPager2 holding one HomeItemFragment per tab.
 * HomeVM, taken from the activity, supplies the tab list, the search hints and scroll positions
 * through LiveData observers, which call initTab, rebuild the search adapter or call scrollChange.
 * Header colors are kept per page index in companion maps: scrollChange writes the light or dark
 * scheme for the current page, and updataViewPagerChange blends the schemes of two neighbouring
 * pages while a swipe is in progress.
 */
package com.torbedor.drama.plugin.store.ui.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import color.ColorEvaluator
import com.gyf.immersionbar.ImmersionBar
import com.torbedor.drama.plugin.store.R
import com.torbedor.drama.plugin.store.base.BaseVMFragment
import com.torbedor.drama.plugin.store.bean.IndexBean
import com.torbedor.drama.plugin.store.bean.SearchItemBean
import com.torbedor.drama.plugin.store.ui.adapter.HomeFragmentPagerAdapter
import com.torbedor.drama.plugin.store.ui.adapter.SearchAdapter
import com.torbedor.drama.plugin.store.ui.viewmodel.HomeVM
import com.torbedor.drama.plugin.store.utils.PluginBridge
import com.torbedor.drama.plugin.store.utils.getColor
import com.torbedor.drama.plugin.store.utils.getDrawable
import com.torbedor.drama.plugin.store.view.banner.Banner
import com.torbedor.drama.plugin.store.view.image.RoundImageView
import com.torbedor.drama.plugin.store.view.tab.TabStripView2
import com.torbedor.router.annotation.Route
import com.torbedor.utils.Util
import com.torbedor.utils.extension.getDp

@Route(path = "/store/maintab")
class HomeFragment : BaseVMFragment<HomeVM>() {

    /**
     * Living in the companion object, these maps are shared by every HomeFragment instance and
     * outlast any one of them; keys are page indexes and values are ARGB color ints.
     */
    companion object {
        var currentTab: IndexBean? = null
        val mTabColorMap: MutableMap<Int, Int> = mutableMapOf()
        val mTabSelectColorMap: MutableMap<Int, Int> = mutableMapOf()
        val mSearchTextColorMap: MutableMap<Int, Int> = mutableMapOf()
        val mSearchBgColorMap: MutableMap<Int, Int> = mutableMapOf()
    }

    private lateinit var homeVM: HomeVM
    private lateinit var mLlSearch: View
    private lateinit var mLlTitle: View
    private lateinit var mSearchBg: RoundImageView
    private lateinit var mIvSearch: ImageView
    private lateinit var mSearchBanner: Banner<SearchItemBean, SearchAdapter>
    /**
     * Stays null until the first search-hint emission, so the color calls made through it before
     * then do nothing.
     */
    private var mSearchAdapter: SearchAdapter? = null
    private lateinit var tablayout2: TabStripView2
    private lateinit var mViewpager: ViewPager2
    /**
     * Null until initTab runs, so track does nothing before the tab list arrives.
     */
    private var mViewPagerAdapter: HomeFragmentPagerAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit()
        mLlSearch = findViewById(R.id.ll_search)
        mSearchBg = findViewById(R.id.search_bg)
        mIvSearch = findViewById(R.id.iv_search)
        mSearchBanner = findViewById(R.id.banner)
        tablayout2 = findViewById(R.id.tablayout2)
        mViewpager = findViewById(R.id.viewpager)
        mLlTitle = findViewById(R.id.ll_title)
        val rootView: ViewGroup = findViewById(R.id.root)

        // Gives the search background rounded corners of a 16dp radius.
        val dp16: Float = getDp(16)
        mSearchBg.setRoundRadius(dp16)
        registLoadEmptyView(rootView)
        mLayoutEmpty.setBackgroundColor(getColor(R.color.white))

        // Pushes the title row down by the status bar height so the header content is drawn below
        // the transparent status bar.
        mLlTitle.setPadding(0, ImmersionBar.getStatusBarHeight(requireActivity()), 0, 0)
        // On a restored instance the initial load is skipped.
        if (savedInstanceState != null) {
            return
        }
        getData()
    }

    /**
     * homeVM is a lateinit set in initObserver, so that method must have run before this one or
     * the access throws.
     */
    override fun getData() {
        homeVM.getData()
    }

    /**
     * Called on each non-empty tab list, and it replaces the adapter on each call.
     */
    private fun initTab(tabList: List<IndexBean>) {
        val fragmentList = tabList.mapIndexed { index, indexBean ->
            val fragment = HomeItemFragment()
            fragment.arguments = Bundle().apply {
                putString("index_key", indexBean?.key)
                putString("index_title", indexBean?.title)
                putString("index_cate_ids", indexBean?.cate_ids)
                putString("index_url", indexBean?.url)
                putString("index_icon", indexBean?.icon)
                putInt("position", index)
            }
            // Every page starts with the light scheme that scrollChange also uses for small scroll
            // values: white tab text, white hint text and a translucent white search background.
            mTabColorMap[index] = getColor(R.color.white)
            mTabSelectColorMap[index] = getColor(R.color.white)
            mSearchTextColorMap[index] = getColor(R.color.white)
            mSearchBgColorMap[index] = getColor(R.color.color_59FFFFFF)
            fragment
        }
        mViewPagerAdapter = HomeFragmentPagerAdapter(this, fragmentList)

        mViewpager.adapter = mViewPagerAdapter

        // Keeps up to 10 pages on each side of the current one alive, so pages are not rebuilt as
        // the user swipes between them.
        mViewpager.offscreenPageLimit = 10
        tablayout2.setTabProvider {
            tabList[it]?.title
        }
        // Clicking a tab jumps straight to its page without a smooth-scroll animation.
        tablayout2.setOnTabClickListener { controller, index ->
            mViewpager.setCurrentItem(index, false)
        }
        tablayout2.setViewPager(mViewpager)
        mViewpager.setCurrentItem(0)
        // InitTabPageChangeCallback receives the tabs, the page fragments and this fragment.
        mViewpager.registerOnPageChangeCallback(InitTabPageChangeCallback(tabList, fragmentList, this))
    }

    /**
     * Takes a scroll value and switches the whole header between two schemes. For example, 150
     * falls in the inclusive range 0..300 and gives the light scheme, while 301 or a negative
     * value gives the dark one. The chosen colors are also stored under the current page index, so
     * a later swipe blends from them.
     */
    private fun scrollChange(it: Int) {
        if (it in 0..300) {
            mSearchBg.setImageDrawable(ColorDrawable(getColor(R.color.color_59FFFFFF)))
            mSearchAdapter?.setTextColor(getColor(R.color.white))
            mIvSearch.setImageDrawable(getDrawable(R.mipmap.icon_search_sel))
            tablayout2.setTextTabColor(getColor(R.color.white))
            tablayout2.setTextTabSelectedColor(getColor(R.color.white))
            mTabColorMap[mViewpager.currentItem] = getColor(R.color.white)
            mTabSelectColorMap[mViewpager.currentItem] = getColor(R.color.white)
            mSearchTextColorMap[mViewpager.currentItem] = getColor(R.color.white)
            mSearchBgColorMap[mViewpager.currentItem] = getColor(R.color.color_59FFFFFF)
            // White status bar and navigation icons suit the light scheme drawn over page content.
            ImmersionBar.with(this)
                .statusBarColorInt(Color.TRANSPARENT) //状态栏颜色
                .statusBarDarkFont(false) //状态栏字体是否深色
                .navigationBarColorInt(Color.WHITE) //导航栏颜色
                .navigationBarDarkIcon(false)
                .init()
        } else {
            mSearchBg.setImageDrawable(ColorDrawable(getColor(R.color.color_0D222222)))
            mSearchAdapter?.setTextColor(getColor(R.color.color_59222222))
            mIvSearch.setImageDrawable(getDrawable(R.mipmap.icon_search_nor))
            tablayout2.setTextTabColor(getColor(R.color.color_A6222222))
            tablayout2.setTextTabSelectedColor(getColor(R.color.color_222))
            mTabColorMap[mViewpager.currentItem] = getColor(R.color.color_A6222222)
            mTabSelectColorMap[mViewpager.currentItem] = getColor(R.color.color_222)
            mSearchTextColorMap[mViewpager.currentItem] = getColor(R.color.color_59222222)
            mSearchBgColorMap[mViewpager.currentItem] = getColor(R.color.color_0D222222)
            // Dark status bar and navigation icons keep them readable once the header turns light.
            ImmersionBar.with(this)
                .statusBarColorInt(Color.TRANSPARENT) //状态栏颜色
                .statusBarDarkFont(true) //状态栏字体是否深色
                .navigationBarColorInt(Color.WHITE) //导航栏颜色
                .navigationBarDarkIcon(true)
                .init()
        }
    }

    /**
     * Returns early when the direction is unknown or positionOffset is outside 0..1. The base
     * index is currentItem + offset. For example, with currentItem 2 and position 2 the offset is
     * 0, with position 3 it is 1, and with position 1 it is 1 - 2 + 1 = 0. The partner index is
     * one above the base when isLeft is true and one below it otherwise. Each of the four colors
     * is then blended between the two indexes by positionOffset.
     */
    fun updataViewPagerChange(isLeft: Boolean?, positionOffset: Float, position: Int) {
        if (isLeft == null) {
            return
        }
        if (positionOffset < 0 || positionOffset > 1) {
            return
        }

        val offset: Int = if (position >= mViewpager.currentItem) {
            position - mViewpager.currentItem
        } else {
            position - mViewpager.currentItem + 1
        }

        val colorInt = mTabColorMap[mViewpager.currentItem]
        val selectInt = mTabSelectColorMap[mViewpager.currentItem]
        val textColorSearch = mSearchTextColorMap[mViewpager.currentItem]
        val searchBgColor = mSearchBgColorMap[mViewpager.currentItem]
        var colorInt2 = 0
        var selectInt2 = 0
        var textColorSearch2 = 0
        var searchBgColor2 = 0

        if (isLeft) {
            // Indexes that have no entry, such as -1 or one past the last tab, fall back to 0,
            // which is fully transparent.
            colorInt2 = mTabColorMap[mViewpager.currentItem + offset + 1] ?: 0
            selectInt2 = mTabSelectColorMap[mViewpager.currentItem + offset + 1] ?: 0
            textColorSearch2 = mSearchTextColorMap[mViewpager.currentItem + offset + 1] ?: 0
            searchBgColor2 = mSearchBgColorMap[mViewpager.currentItem + offset + 1] ?: 0
        } else {
            colorInt2 = mTabColorMap[mViewpager.currentItem + offset - 1] ?: 0
            selectInt2 = mTabSelectColorMap[mViewpager.currentItem + offset - 1] ?: 0
            textColorSearch2 = mSearchTextColorMap[mViewpager.currentItem + offset - 1] ?: 0
            searchBgColor2 = mSearchBgColorMap[mViewpager.currentItem + offset - 1] ?: 0
        }

        // The argument order flips with isLeft. When it is true the blend goes from the partner to
        // the base, and when it is false it goes from the base to the partner.
        tablayout2.setTextTabColor(
            ColorEvaluator.evaluate(
                positionOffset,
                if (isLeft) colorInt2 else mTabColorMap[mViewpager.currentItem + offset] ?: 0,
                if (isLeft) mTabColorMap[mViewpager.currentItem + offset] ?: 0 else colorInt2
            )
        )
        tablayout2.setTextTabSelectedColor(
            ColorEvaluator.evaluate(
                positionOffset,
                if (isLeft) selectInt2 else mTabSelectColorMap[mViewpager.currentItem + offset]
                    ?: 0,
                if (isLeft) mTabSelectColorMap[mViewpager.currentItem + offset]
                    ?: 0 else selectInt2
            )
        )
        val color = ColorEvaluator.evaluate(
            positionOffset,
            if (isLeft) searchBgColor2 else mSearchBgColorMap[mViewpager.currentItem + offset]
                ?: 0,
            if (isLeft) mSearchBgColorMap[mViewpager.currentItem + offset]
                ?: 0 else searchBgColor2
        )
        mSearchBg.setImageDrawable(
            ColorDrawable(
                color
            )
        )
        mSearchAdapter?.setTextColor(
            ColorEvaluator.evaluate(
                positionOffset,
                if (isLeft) textColorSearch2 else mSearchTextColorMap[mViewpager.currentItem + offset]
                    ?: 0,
                if (isLeft) mSearchTextColorMap[mViewpager.currentItem + offset] ?: 0 else textColorSearch2
            )
        )
    }

    override fun initObserver() {
        super.initObserver()
        // Scoped to the activity, so this is the same HomeVM that any other caller in this
        // activity gets.
        homeVM = ViewModelProvider(requireActivity()).get(HomeVM::class.java)

        // Each hint list gets a new adapter. The banner is vertical, does not loop on its own and
        // ignores swipes, so it only moves when the code moves it.
        homeVM.searchText.observe(this) {
            mSearchAdapter = SearchAdapter(it)
            mSearchBanner.setUserInputEnabled(false)
            mSearchBanner.isAutoLoop(false)
            mSearchBanner.setAdapter(mSearchAdapter)
            mSearchBanner.setOrientation(ViewPager2.ORIENTATION_VERTICAL)
            // Rapid repeat taps are dropped, and the tapped hint's word is passed to
            // PluginBridge.toSearch.
            mSearchBanner.setOnBannerListener { item, position ->
                if (Util.inQuickClick()) {
                    return@setOnBannerListener
                }
                PluginBridge.toSearch(item?.word)
            }
        }

        homeVM.tabList.observe(this) {
            // A null or empty list shows the error state instead of building tabs.
            if (!it.isNullOrEmpty()) {
                netSuccess()
                initTab(it)
            } else {
                netError()
            }
        }

        homeVM.scrollChanged.observe(this) {
            scrollChange(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Before the search hint and gold data are requested again, the hint banner is advanced.
        mSearchBanner.setNextPage(false)
        homeVM.getSearchIfNull()
        homeVM.getGold(true)
    }

    /**
     * Forwards a tracking call to the current page when that page is a HomeItemFragment, and does
     * nothing otherwise.
     */
    fun track() {
        if (mViewPagerAdapter?.getFragment(mViewpager.currentItem) is HomeItemFragment) {
            (mViewPagerAdapter?.getFragment(mViewpager.currentItem) as HomeItemFragment).clickTrack()
        }
    }
}
