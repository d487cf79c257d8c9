/*
 * Tests PremiumResultBean.convert, which flattens blocks into list rows: one header row per block
 * followed by its shows, each given an item type. Blocks are built with Fixtures' block and show,
 * and the rows are compared by id. Null blocks and the video block give no rows, the ad block
 * gives a single row, and a 3_2 block is cut to six shows.
 */
package com.torbedor.drama.plugin.store.rules

import com.torbedor.drama.plugin.store.base.BaseItemBean
import com.torbedor.drama.plugin.store.bean.PremiumBlockBean
import com.torbedor.drama.plugin.store.bean.PremiumItemBean
import com.torbedor.drama.plugin.store.bean.PremiumResultBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

/** PremiumResultBean.convert: blocks become rows. */
class PremiumConvertTest {

    private fun shows(vararg ids: String) = ids.map { show(it) }

    /**
     * runBlocking because convert is a suspend function; list is asserted non-null.
     */
    private fun convert(vararg blocks: PremiumBlockBean?) =
        runBlocking { PremiumResultBean(blocks.toList(), null).convert() }.list!!

    /**
     * Block rows give their block id and show rows their show id.
     */
    private fun ids(rows: List<BaseItemBean>) =
        rows.map { (it as? PremiumBlockBean)?.id ?: (it as PremiumItemBean).id }

    private fun List<BaseItemBean>.items() = filterIsInstance<PremiumItemBean>()

    @Test
    fun blocksBecomeTypedRowsCutPerComponent() {
        val ad = block("ad", "ad", "banner", shows("x"))
        val hot = block("hot", "billboard", "billboard_tv_3_2", shows("s1", "s2", "s3", "s4", "s5", "s6", "s7", "s8"))
        // is_history_show counts only on a billboard_tv_3_2 block
        val feed = block("feed", "billboard", "billboard_tv_one_feed", shows("f1", "f2"), history = true)
        val other = block("other", "billboard", "billboard_tv_grid", shows("o1", "o2"))
        val video = block("video", "video", "billboard_tv_3_2", shows("v1"))

        // Expected types: ad 0, block headers 1, 3_2 shows 4, the one_feed show 2 and the grid
        // show 1; one_feed and grid keep one show each.
        val rows = convert(null, ad, hot, feed, other, video)

        assertEquals(listOf("ad", "hot", "s1", "s2", "s3", "s4", "s5", "s6", "feed", "f1", "other", "o1"), ids(rows))
        assertEquals(listOf(0, 1, 4, 4, 4, 4, 4, 4, 1, 2, 1, 1), rows.map { it.itemType })
        // the ad block is kept as it is: its shows are neither listed nor touched
        assertSame(ad, rows[0])
        assertNull(ad.tv_shows!![0]!!.local_type)
        // the first show of each block is flagged and links back to its block
        assertEquals(listOf("s1", "f1", "o1"), rows.items().filter { it.local_isFirst }.map { it.id })
        assertEquals(
            listOf("s1" to "hot", "f1" to "feed", "o1" to "other"),
            rows.items().filter { it.local_parent != null }.map { it.id to it.local_parent!!.id }
        )
    }

    @Test
    fun historyLeadsHistoryBlock() {
        // the stand-in watch history's newest entry is 1003, "看至第12集"
        val block = block("hot", "billboard", "billboard_tv_3_2", shows("1001", "1003", "1002", "1004", "1005", "1006", "1007"), history = true)

        val rows = convert(block)

        // The history id 1003 moves to the front and the block is cut to six shows, so 1007 is
        // dropped.
        assertEquals(listOf("hot", "1003", "1001", "1002", "1004", "1005", "1006"), ids(rows))
        val history = rows[1] as PremiumItemBean
        assertEquals(true, history.local_isHistory)
        assertEquals("12", history.current_count)
        assertEquals(4, history.itemType)
        assertSame(block, history.local_parent)
        // The history show is the only row flagged first, since it leads the block.
        assertEquals(listOf("1003"), rows.items().filter { it.local_isFirst }.map { it.id })
    }
}
