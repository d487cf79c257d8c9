/*
 * Drives the store home screen through HostActivity: the tab strip and pager filled from the nav
 * answer, the empty view with its retry, the rotating search words and the header colours. The
 * header colours follow both the scroll and the tab. Tests set failures and answers through
 * HostTest's failing set and answers map, before or between actions. They then wait for the views
 * to change and count /bookstore/nav requests. The private helpers read the banner's current page
 * through its ViewPager2's inner RecyclerView, and tap by sending a down and an up touch event.
 */
package com.torbedor.drama.plugin.store.jobs

import com.torbedor.drama.plugin.store.HostTest
import com.torbedor.drama.plugin.store.settle
import com.torbedor.drama.plugin.store.waitUntil
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.torbedor.drama.plugin.store.R
import com.torbedor.drama.plugin.store.ui.fragment.HomeFragment
import com.torbedor.drama.plugin.store.view.banner.Banner
import com.torbedor.drama.plugin.store.view.tab.TabStripView2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Jobs 2, 3 and 7: the store home, its search hint and its header colours. */
class HomeTest : HostTest() {

    /**
     * A well-formed answer with an empty tab list, so the retry can be shown to end on the empty
     * view for an empty answer as well as for a failure.
     */
    private val emptyTabs = """{"code":"0","msg":"ok","body":{"list":[]}}"""

    @Test
    fun tabsFillTheStripAndPagesAndATapJumps() {
        val activity = openHome().get()
        val strip = activity.findViewById<TabStripView2>(R.id.tablayout2)
        val pager = activity.findViewById<ViewPager2>(R.id.viewpager)
        // Also waits for the strip to be measured, since the tap below uses its width.
        waitUntil { pager.adapter?.itemCount == 3 && strip.width > 0 }
        assertEquals(listOf("精选", "热播", "新剧"), (0..2).map { strip.getTabText(it) })
        page(activity, 0)

        // A tap at the middle of the strip's width lands here on the second of the three tabs, so
        // the pager moves to 1 and currentTab becomes rebo.
        tap(strip, strip.width / 2f)
        assertEquals(1, pager.currentItem)
        assertEquals("rebo", HomeFragment.currentTab?.key)
    }

    @Test
    fun aFailedOrEmptyAnswerShowsTheEmptyViewAndRetryAsksAgain() {
        // Every nav request fails until the set is cleared.
        failing.add("/bookstore/nav")
        val activity = openHome().get()
        val home = home(activity)
        waitUntil { home.mLayoutEmpty.visibility == View.VISIBLE }
        assertEquals("网络异常，请检查网络", ShadowToast.getTextOfLatestToast())

        // The failure is removed and an empty list is answered instead; the retry must still end
        // on the empty view.
        failing.clear()
        answers["/bookstore/nav"] = emptyTabs
        home.mViewRetry.performClick()
        // Checked right after the click: the retry shows loading and hides the empty view before
        // any answer comes.
        assertEquals(View.VISIBLE, home.loading.visibility)
        assertEquals(View.GONE, home.mLayoutEmpty.visibility)
        waitUntil { home.mLayoutEmpty.visibility == View.VISIBLE }

        // With no override the server's own three tabs come back.
        answers.clear()
        home.mViewRetry.performClick()
        val pager = activity.findViewById<ViewPager2>(R.id.viewpager)
        waitUntil { pager.adapter?.itemCount == 3 }
        assertEquals(View.GONE, home.mLayoutEmpty.visibility)
        // Three nav requests: the start and the two retries.
        assertEquals(3, requestsTo("/bookstore/nav").size)
    }

    @Test
    fun hotWordsRunOneAReturnAndATapOpensSearch() {
        val controller = openHome()
        val activity = controller.get()
        val banner = activity.findViewById<View>(R.id.ll_search).findViewById<Banner<*, *>>(R.id.banner)
        // the start may ask for the words twice: a later answer would show the first word again
        waitUntil { word(banner) == "重生之锦绣年华" }
        // Waiting until the fetcher has no open request lets any second start request finish, so
        // its answer cannot replace the word after the return.
        settle()
        waitUntil { fetcher.open.get() == 0 }
        settle(100)

        // The return moves the hint from the first hot word to the second.
        controller.pause().resume()
        waitUntil { word(banner) == "盛世医妃" }

        // A click on the word shown starts the search screen, with that word passed in the
        // SEARCH_HINT_WORD extra.
        current(banner)!!.performClick()
        val intent = nextStarted(activity)!!
        assertEquals("com.torbedor.drama.plugin.search.SearchActivity", intent.component!!.className)
        assertEquals("盛世医妃", intent.getStringExtra("SEARCH_HINT_WORD"))
    }

    @Test
    fun headerColoursFollowTheListScrollAndTheTabs() {
        val activity = openHome().get()
        val strip = activity.findViewById<TabStripView2>(R.id.tablayout2)
        val first = page(activity, 0)
        val dark = activity.getColor(R.color.color_A6222222)
        // At the top of the first tab the selected header background is fully shown and the tab
        // text is white.
        waitUntil { first.mIvBgTopSel.alpha == 1f }
        assertEquals(Color.WHITE, strip.textTabColor)

        // 600 px down leaves the banner behind: the tab text turns dark and the header background
        // alpha drops to 0.
        first.mRvList.scrollBy(0, 600)
        waitUntil { strip.textTabColor == dark }
        assertEquals(activity.getColor(R.color.color_222), strip.selectedTextTabColor)
        assertEquals(0f, first.mIvBgTopSel.alpha)
        // Scrolling back restores white, so the colour follows the offset in both directions.
        first.mRvList.scrollBy(0, -600)
        waitUntil { strip.textTabColor == Color.WHITE }

        // the second tab has no banner: dark at any scroll; a drag between the two blends them
        val pager = activity.findViewById<ViewPager2>(R.id.viewpager)
        pager.currentItem = 1
        page(activity, 1)
        // The rebo tab turns the text dark with no scroll at all.
        waitUntil { strip.textTabColor == dark }
        assertEquals("rebo", HomeFragment.currentTab?.key)
        // No smooth scroll, so no in-between drag colours are passed through.
        pager.setCurrentItem(0, false)
        waitUntil { strip.textTabColor == Color.WHITE }
        // A fake drag of half the pager's width leaves it between the two tabs; the colour read
        // mid-drag must be neither end colour.
        pager.beginFakeDrag()
        pager.fakeDragBy(-pager.width / 2f)
        val blend = strip.textTabColor
        pager.endFakeDrag()
        assertNotEquals(Color.WHITE, blend)
        assertNotEquals(dark, blend)
    }

    private fun current(banner: Banner<*, *>): View? {
        // ViewPager2's first child is its inner RecyclerView. The holder at currentItem is the
        // banner page now shown, or null when it is not bound.
        val list = banner.viewPager2.getChildAt(0) as RecyclerView
        return list.findViewHolderForAdapterPosition(banner.viewPager2.currentItem)?.itemView
    }

    private fun word(banner: Banner<*, *>): String? = (current(banner) as? TextView)?.text?.toString()

    /**
     * A down and an up at the same point, 50 ms apart, make a tap at height 10 px.
     */
    private fun tap(view: View, x: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, 10f, 0))
        waitUntil { true }
    }
}
