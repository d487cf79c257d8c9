package com.torbedor.drama.plugin.store.ui.fragment

import androidx.viewpager2.widget.ViewPager2
import com.torbedor.drama.plugin.store.bean.IndexBean

/**
 * Home pager callback: a selected page makes its tab HomeFragment.currentTab and refreshes its
 * list; a drag blends the header colours through HomeFragment.updataViewPagerChange.
 */
class InitTabPageChangeCallback(
    private val tabList: List<IndexBean>,
    private val fragments: List<HomeItemFragment>,
    private val homeFragment: HomeFragment
) : ViewPager2.OnPageChangeCallback() {

    /**
     * The last selected page, standing in for the pager's current item. initTab starts the pager
     * on page 0.
     */
    private var selectedPosition = 0

    override fun onPageSelected(position: Int) {
        selectedPosition = position
        HomeFragment.currentTab = tabList.getOrNull(position)
        fragments.getOrNull(position)?.notifyRV()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // While the drag goes toward the next page, position stays on the selected page; toward
        // the previous one it drops below it.
        homeFragment.updataViewPagerChange(position >= selectedPosition, positionOffset, position)
    }
}
