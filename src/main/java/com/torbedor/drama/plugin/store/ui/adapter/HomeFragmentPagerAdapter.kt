/*
 * Feeds a ViewPager2 from a fixed list of fragments supplied by the caller. The page count is the
 * list size, and each position returns the fragment already at that index.
 */
package com.torbedor.drama.plugin.store.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class HomeFragmentPagerAdapter(fragment: Fragment, private val fragmentList: List<Fragment>) :
    FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        return getFragment(position)
    }

    /**
     * A position outside the list throws IndexOutOfBoundsException.
     */
    fun getFragment(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }
}
