/*
 * Checks BaseListFragment's page count after failures, using MoreActivity opened for block 102.
 * The fetcher fails chosen pageNo values. The test reads the pageNo of each request, the
 * fragment's mPage and the footer state, which it gets by reflection. A failed page leaves mPage
 * at the last page that loaded, and the footer's retry asks for the failed page again.
 */
package com.torbedor.drama.plugin.store.rules

import com.torbedor.drama.plugin.store.HostTest
import com.torbedor.drama.plugin.store.waitUntil
import android.content.Intent
import android.widget.TextView
import com.torbedor.drama.plugin.store.base.BaseListFragment
import com.torbedor.drama.plugin.store.bean.PremiumItemBean
import com.torbedor.drama.plugin.store.ui.activity.MoreActivity
import com.torbedor.drama.plugin.store.ui.fragment.MoreFragment
import loadmore.LoadMoreView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** BaseListFragment's paging after a failed page, seen in MoreActivity's list. */
class ListPagingTest : HostTest() {


    /**
     * Copied under the list's lock, so a request recorded meanwhile does not disturb the read.
     */
    private val pages get() = synchronized(fetcher.requests) { fetcher.requests.map { it.query["pageNo"] } }

    @Test
    fun failedPageStepsBackAndFooterRetriesIt() {
        // block 102 has eight shows, six a page: page 1 (under ten rows) asks for page 2 at once
        fetcher.fails = { it.query["pageNo"] == 2 }
        val intent = Intent(RuntimeEnvironment.getApplication(), MoreActivity::class.java)
            .putExtra("type", "更多").putExtra("title", "继续追剧").putExtra("id", "102")
        val fragment = Robolectric.buildActivity(MoreActivity::class.java, intent).setup().get()
            .supportFragmentManager.fragments.filterIsInstance<MoreFragment>().single()
        val footer = BaseListFragment::class.java.getDeclaredField("mLoadMore")
            .apply { isAccessible = true }.get(fragment) as LoadMoreView

        // A null data value marks the failed page-2 answer.
        waitUntil { pages.size == 2 && fragment.viewModel.data.value == null }
        assertEquals(listOf(1, 2), pages)
        assertEquals(1, fragment.mPage)
        // The footer shows its error text, and a click on it is the retry.
        assertEquals(LoadMoreView.STATE_ERROR, footer.getState())
        assertEquals("加载失败，点击重试", (footer.getView() as TextView).text)

        fetcher.fails = { false }
        footer.getView().performClick()
        waitUntil { fragment.mAdapter.itemCount == 8 }
        // The retry asked for page 2 again; all eight shows are now listed, the last being 1008.
        assertEquals(listOf(1, 2, 2), pages)
        assertEquals(2, fragment.mPage)
        assertEquals("1008", (fragment.mAdapter.getData()!!.last() as PremiumItemBean).id)

        // a failed first page stays page 1
        fetcher.fails = { true }
        // getData starts again at page 1, which also fails; mPage stays 1.
        fragment.getData()
        waitUntil { pages.size == 4 && fragment.viewModel.data.value == null }
        assertEquals(1, fragment.mPage)
    }
}
