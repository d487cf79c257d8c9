/*
 * Checks the two cut helpers on a three-show list. safeSubListByHis puts the history show first,
 * counts it within the size asked and drops the list's own show with the same id. subList takes at
 * most the size asked.
 */
package com.torbedor.drama.plugin.store.rules

import com.torbedor.drama.plugin.store.bean.PremiumItemBean
import com.torbedor.drama.plugin.store.bean.subList
import com.torbedor.drama.plugin.store.utils.safeSubListByHis
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/** safeSubListByHis: the history show leads the cut; subList: the plain cut. */
class HistoryCutTest {

    private val list = listOf(show("a"), show("b"), show("c"))

    private fun List<PremiumItemBean>.ids() = map { it.id }

    @Test
    fun historyLeadsCountsAndIsNotRepeated() {
        val history = show("b")

        // Size 2: the history b leads, then a; the list's own b is dropped as a repeat and c falls
        // past the cut.
        val cut = list.safeSubListByHis(2, history)

        assertSame(history, cut[0])
        assertEquals(listOf("b", "a"), cut.ids())
        assertEquals(listOf("b", "a", "c"), list.safeSubListByHis(6, history).ids())
    }

    @Test
    fun withoutHistoryTheListIsOnlyCut() {
        assertEquals(listOf("a", "b"), list.safeSubListByHis(2, null).ids())
        // A history show with a null id is treated like no history.
        assertEquals(listOf("a", "b"), list.safeSubListByHis(2, show(null)).ids())
    }

    @Test
    fun subListCutsToTheSizeAsked() {
        assertEquals(list.take(2), subList(list, 2))
        assertEquals(list, subList(list, 6))
    }
}
