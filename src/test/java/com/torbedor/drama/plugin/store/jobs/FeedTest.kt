/*
 * Checks a home tab's feed end to end through the host that HostTest starts: the first tab's rows,
 * paging to the end, pull to refresh, the empty view on failure, gold labels on three-a-row cards
 * and the watch-history card. Each test opens HostActivity with openHome and waits for a
 * HomeItemFragment through page or waitFor. It then reads the fragment's adapter data and counts
 * the fetcher's requests with requestsTo. Requests are matched as recorded path-and-query text, so
 * the page and id values in the asserted strings must match the recorded ones exactly. Two tests
 * call pause().resume() to show fetches that run again on each return to the screen.
 */
package com.torbedor.drama.plugin.store.jobs

import com.torbedor.drama.plugin.store.HostTest
import com.torbedor.drama.plugin.store.waitFor
import com.torbedor.drama.plugin.store.waitUntil
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torbedor.drama.plugin.store.base.BaseListFragment
import com.torbedor.drama.plugin.store.bean.PremiumBlockBean
import com.torbedor.drama.plugin.store.bean.PremiumItemBean
import com.torbedor.drama.plugin.store.rules.show
import com.torbedor.drama.plugin.store.ui.layout.Item3Layout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import loadmore.LoadMoreView
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Jobs 4, 5 and 6: a tab's feed, its gold coins and its watch history. */
class FeedTest : HostTest() {

    @Test
    fun blocksBecomeRowsAndTheListPagesToItsEnd() {
        val activity = openHome().get()
        val first = page(activity, 0)
        // Copied with toList so that rows from later pages do not change this snapshot, which the
        // size comparison at the end relies on.
        val rows = first.mAdapter.getData()!!.toList()
        // ad banner, a 3_2 title with six shows, a one_feed title with one full-width card
        assertEquals(listOf(0, 1, 4, 4, 4, 4, 4, 4, 1, 2), rows.map { it.itemType })
        // Exactly one page-1 request: the first load is not repeated on start.
        assertEquals(1, requestsTo("/bookstore/frequency_list?page=1&id=jingxuan").size)
        // more pages remain: the footer waits for the next one and shows no error
        val footer = BaseListFragment::class.java.getDeclaredField("mLoadMore").apply { isAccessible = true }.get(first) as LoadMoreView
        assertEquals(LoadMoreView.STATE_IDLE, footer.getState())

        // scrolled to its end the list asks for the next page while there is one, then says no more
        val inserted = mutableListOf<Pair<Int, Int>>()
        // Records each insertion as (start, count), so the test can check that new pages are
        // appended and not reloaded.
        first.mRvList.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                inserted += positionStart to itemCount
            }
        })
        // For pages 2 and 3, a scroll to the last item starts load-more. Each round waits for the
        // request and then for loadingMore to clear, so the next scroll is not taken while a page
        // is still loading.
        for (page in 2..3) {
            first.mRvList.scrollToPosition(first.mRvList.adapter!!.itemCount - 1)
            waitUntil { requestsTo("/bookstore/frequency_list?page=$page&id=jingxuan").isNotEmpty() }
            waitUntil { !first.mRvList.loadingMore }
        }
        // each page's rows reach the list as inserted after the rows before them, ahead of the footer
        assertEquals(listOf(10 to 16, 26 to first.mAdapter.itemCount - 26), inserted)
        // The scroll is repeated inside the condition so the footer comes back into view after the
        // last page; footer() reads whichever footer text is bound.
        waitUntil {
            first.mRvList.scrollToPosition(first.mRvList.adapter!!.itemCount - 1)
            footer(first.mRvList) == "没有更多了"
        }
        // Three jingxuan requests in all, one each for pages 1 to 3 and none past the last page.
        assertEquals(3, requestsTo("/bookstore/frequency_list").count { it.endsWith("id=jingxuan") })
        assertTrue(first.mAdapter.getData()!!.size > rows.size)

        // pull to refresh reloads page 1
        first.mLayoutRefresh.autoRefresh()
        // A second page-1 request, the first being from the start, shows that the refresh begins
        // again at page 1.
        waitUntil { requestsTo("/bookstore/frequency_list?page=1&id=jingxuan").size == 2 }
    }

    @Test
    fun aShortFirstPageAsksForPageTwoAtOnce() {
        val activity = openHome().get()
        // Waits for the pager's adapter so that setting currentItem has pages to select.
        activity.findViewById<androidx.viewpager2.widget.ViewPager2>(com.torbedor.drama.plugin.store.R.id.viewpager)
            .let { pager -> waitUntil { pager.adapter != null }; pager.currentItem = 1 }
        page(activity, 1)
        // Nothing is scrolled here, so the page-2 request can only come from the short first page.
        waitUntil { requestsTo("/bookstore/frequency_list?page=2&id=rebo").isNotEmpty() }
    }

    @Test
    fun aFailedFeedWithNothingShownGivesTheEmptyView() {
        // A path prefix, so every tab's feed request fails.
        failing.add("/bookstore/frequency_list")
        val activity = openHome().get()
        // page() cannot be used here because it waits for rows that never arrive. This waits for
        // the first attached tab page that shows its empty view instead.
        val first = waitFor {
            home(activity).childFragmentManager.fragments
                .filterIsInstance<com.torbedor.drama.plugin.store.ui.fragment.HomeItemFragment>().firstOrNull()
                ?.takeIf { it.isAdded && it.mLayoutEmpty.visibility == View.VISIBLE }
        }
        assertEquals("网络异常，请检查网络", ShadowToast.getTextOfLatestToast())
        // No rows at all; null data counts as zero.
        assertEquals(0, first.mAdapter.getData()?.size ?: 0)
    }

    @Test
    fun goldShowsOnThreeARowCardsAndIsFetchedOnEachReturn() {
        val controller = openHome()
        val first = page(controller.get(), 0)
        // Waits for at least three card views, so a full row of three is bound before the labels
        // are read.
        val cards = waitFor { views(first.mRvList, Item3Layout::class.java).takeIf { it.size >= 3 } }
        waitUntil { cards.any { it.mTagGold.visibility == View.VISIBLE } }
        val shown = cards.filter { it.mTagGold.visibility == View.VISIBLE }.map { it.mTagGold.text.toString() }
        // shown is passed as the message, so a failure prints the labels that did appear.
        assertTrue(shown.toString(), "领30金币" in shown)

        // The count is taken before the return, so the check does not depend on how many gold
        // requests the start made.
        val before = requestsTo("/task_api/task/list/by_types").size
        controller.pause().resume()
        waitUntil { requestsTo("/task_api/task/list/by_types").size > before }
    }

    @Test
    fun theNewestWatchHistoryLeadsItsBlockAndIsRefreshedOnReturn() {
        val controller = openHome()
        val first = page(controller.get(), 0)
        val rows = first.mAdapter.getData()!!
        // Row 2 is the first show, after the ad banner at 0 and the block title at 1.
        val history = rows[2] as PremiumItemBean
        assertTrue(history.local_isHistory == true)
        assertEquals("1003", history.id)
        val blockShows = rows.subList(2, 8).map { (it as PremiumItemBean).id }
        // The list equals its distinct ids, so the history show is not listed twice in the block.
        assertEquals(blockShows.distinct(), blockShows)
        val card = waitFor { views(first.mRvList, Item3Layout::class.java).firstOrNull { it.mTagHistory.visibility == View.VISIBLE } }
        assertEquals("看至第12集", (card.mTotalCount as TextView).text.toString())

        controller.pause().resume()
        // A reference comparison: after the history is fetched again, row 2 holds a new object,
        // not the old one edited.
        waitUntil { first.mAdapter.getData()!![2] !== history }
        // changedRange holds 2, the index of the replaced row.
        assertEquals(2, first.viewModel.changedRange.value)
        assertEquals("1003", (first.mAdapter.getData()!![2] as PremiumItemBean).id)
        assertNotSame(history, first.mAdapter.getData()!![2])
        // The next row is an ordinary show; only the lead row is flagged as history.
        assertFalse((first.mAdapter.getData()!![3] as PremiumItemBean).local_isHistory == true)
    }

    @Test
    fun aCardReboundToAnOngoingShowShowsItsLabel() {
        val card = Item3Layout(RuntimeEnvironment.getApplication())
        // A card bound outside any list: with work_state "1" the count label is hidden.
        card.setData(show("1").copy(work_state = "1"), 0)
        assertEquals(View.GONE, card.mTotalCount.visibility)
        // Rebinding the same card with work_state "0" must show the label again, so its visibility
        // is set on every bind and not left from the first show.
        card.setData(show("2").copy(work_state = "0"), 1)
        assertEquals(View.VISIBLE, card.mTotalCount.visibility)
        assertEquals("连载中", card.mTotalCount.text.toString())
    }

    /**
     * Returns the first of the four footer texts found among the list's text views, or null when
     * none is bound. Other text views in the list are skipped.
     */
    private fun footer(list: androidx.recyclerview.widget.RecyclerView): String? =
        views(list, TextView::class.java).map { it.text.toString() }
            .firstOrNull { it == "没有更多了" || it == "加载失败，点击重试" || it == "上拉加载更多" || it == "加载中…" }
}
