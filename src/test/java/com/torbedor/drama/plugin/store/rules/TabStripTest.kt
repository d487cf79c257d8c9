/*
 * Runs both tab strips under Robolectric inside a resumed Activity. The first test ties a
 * TabStripView to a ViewPager and lays both out. It then counts the titles the strip's provider is
 * asked for after the adapter announces a change. The second test taps a TabStripView2 before it
 * has any tabs, then changes its ViewPager2's page. JUnit builds a fresh instance for each test,
 * so asked and the views start new every time.
 */
package com.torbedor.drama.plugin.store.rules

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.torbedor.drama.plugin.store.view.tab.TabStripView
import com.torbedor.drama.plugin.store.view.tab.TabStripView2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The tab strips: one observer of the pages, taps and page changes before any tab. */
@RunWith(RobolectricTestRunner::class)
class TabStripTest {

    /**
     * setup() brings the activity to resumed, so views put in it later are attached to a live
     * window.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Titles asked of the strip's provider. */
    private val asked = mutableListOf<Int>()

    /**
     * ViewPager2 requires every page to fill it, so each holder view gets MATCH_PARENT (-1) in
     * both directions.
     */
    private val pages2 = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = 3
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(View(parent.context).apply { layoutParams = ViewGroup.LayoutParams(-1, -1) }) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    }

    private val pages = object : PagerAdapter() {
        override fun getCount() = 3
        // Identity works because instantiateItem returns the added view itself as the page key.
        override fun isViewFromObject(view: View, item: Any) = view === item
        override fun instantiateItem(container: ViewGroup, position: Int) = View(container.context).also { container.addView(it) }
        override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
    }

    private val strip2 = TabStripView2(activity).apply { setTabProvider { "第${it}页" } }
    private val pager2 = ViewPager2(activity)
    private val strip = TabStripView(activity).apply { setTabProvider { asked += it; "第${it}页" } }
    private val pager = ViewPager(activity).apply { id = View.generateViewId() }

    @Test
    fun theStripKeepsOneObserverOfItsPages() {
        pager.adapter = pages
        strip.setViewPager(pager)
        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(strip, -1, 100)
            addView(pager, -1, 300)
        })
        // Runs the pending main-looper work, so layout and the strip's first tab build are done
        // before the counts start.
        shadowOf(Looper.getMainLooper()).idle()
        // These settings change after the strip is attached; the test expects them not to add a
        // second observer of the adapter.
        strip.setShouldExpand(true)
        strip.setTabPaddingLR(10)

        // Dropping the titles asked during setup leaves only those asked for the change. With
        // three pages that is 0, 1, 2, once each; a second observer would ask for each title
        // twice.
        asked.clear()
        pages.notifyDataSetChanged()
        assertEquals(listOf(0, 1, 2), asked)
    }

    @Test
    fun tapsAndPageChangesBeforeAnyTabAreIgnored() {
        val tapped = mutableListOf<Int>()
        strip2.setOnTabClickListener { _, position -> tapped += position }
        // The strip has no pager and no tabs yet, so the tap must reach the listener with no
        // position.
        strip2.performClick()

        // The strip is tied to the pager before the pager has an adapter.
        strip2.setViewPager(pager2)
        pager2.adapter = pages2
        // false skips the smooth scroll, so the page changes at once without idling the looper.
        pager2.setCurrentItem(1, false)
        assertEquals(1, pager2.currentItem)
        assertEquals(emptyList<Int>(), tapped)
    }
}
