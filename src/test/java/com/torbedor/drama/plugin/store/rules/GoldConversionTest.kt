/*
 * Tests the gold helpers of the bean package. The first turns the task-list answer into a map of
 * gold by series id; the second writes that map into show rows. The first step keeps only tasks of
 * the stabilization type that have a series id and a gold_coin amount. The second changes the
 * shows in place and returns the same list or page it was given.
 */
package com.torbedor.drama.plugin.store.rules

import com.torbedor.drama.plugin.store.bean.GiftInfoItemBean
import com.torbedor.drama.plugin.store.bean.GoldLocalItemBean
import com.torbedor.drama.plugin.store.bean.GoldResultItemBean
import com.torbedor.drama.plugin.store.bean.PremiumLocalBean
import com.torbedor.drama.plugin.store.bean.SubTaskListItemBean
import com.torbedor.drama.plugin.store.bean.TvSeriesBean
import com.torbedor.drama.plugin.store.bean.convertGoldFromNetToLocal
import com.torbedor.drama.plugin.store.bean.convertGoldFromPremiumItemListBeanByGoldLocalItemBeanMap
import com.torbedor.drama.plugin.store.bean.convertGoldFromPremiumLocalBeanByGoldLocalItemBeanMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

/** The gold conversions of PremiumBean.kt. */
class GoldConversionTest {

    /**
     * The gift id is fixed to g; only the type and the amount matter here.
     */
    private fun gift(type: String?, amount: String?) = GiftInfoItemBean("g", type, amount)

    private fun task(seriesId: String?, vararg gifts: GiftInfoItemBean) =
        SubTaskListItemBean("t", gifts.toList(), seriesId?.let { TvSeriesBean(it) })

    @Test
    fun netTasksBecomeGoldBySeriesId() {
        // s4 has gold but sits under daily_sign, and the list ends with a null: neither reaches
        // the map.
        val tasks = listOf(
            GoldResultItemBean(
                "1", "duration_stabilization_content", listOf(
                    // the last gold_coin wins; other gift types are ignored
                    task("s1", gift("gold_coin", "10"), gift("gold_coin", "20"), gift("vip", "99")),
                    // dropped: no id, no gold gift, no amount
                    task(null, gift("gold_coin", "5")),
                    task("s2", gift("vip", "3")),
                    task("s3", gift("gold_coin", null)),
                )
            ),
            GoldResultItemBean("2", "daily_sign", listOf(task("s4", gift("gold_coin", "7")))),
            null,
        )

        // One entry only: s1, with the amount 20 from its second gold gift.
        assertEquals(mapOf("s1" to GoldLocalItemBean("s1", "gold_coin", "20")), convertGoldFromNetToLocal(tasks))
    }

    @Test
    fun goldMergesIntoShowsInPlace() {
        val s1 = show("s1")
        val s9 = show("s9").apply { local_gold_amount = "5"; local_gold_type = "gold_coin" }
        val rows = listOf(block("hot", "billboard"), s1, s9)
        val page = PremiumLocalBean(rows, null)
        val gold = mapOf("s1" to GoldLocalItemBean("s1", "gold_coin", "20"))

        // An empty map returns the same list and leaves s1 without gold.
        assertSame(rows, convertGoldFromPremiumItemListBeanByGoldLocalItemBeanMap(rows, emptyMap()))
        assertNull(s1.local_gold_amount)

        // The same page object comes back and its list is still the same list, so the merge edits
        // rows and builds no new ones.
        assertSame(page, convertGoldFromPremiumLocalBeanByGoldLocalItemBeanMap(page, gold))
        assertSame(rows, page.list)
        assertEquals("20" to "gold_coin", s1.local_gold_amount to s1.local_gold_type)
        // a show without a match keeps what it had
        assertEquals("5" to "gold_coin", s9.local_gold_amount to s9.local_gold_type)
    }
}
