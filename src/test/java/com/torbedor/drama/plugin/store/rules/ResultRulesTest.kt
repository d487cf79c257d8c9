/*
 * Checks the rules by which BaseResult.hasData, PremiumLocalBean.hasMore and
 * MoreResultBean.hasMore decide. Each test builds its beans inline and shares no state with the
 * others.
 */
package com.torbedor.drama.plugin.store.rules

import com.torbedor.drama.plugin.store.base.BaseResult
import com.torbedor.drama.plugin.store.bean.MoreResultBean
import com.torbedor.drama.plugin.store.bean.PageInfoBean
import com.torbedor.drama.plugin.store.bean.PremiumLocalBean
import org.junit.Assert.assertEquals
import org.junit.Test

/** When an answer has data and when a list has more pages. */
class ResultRulesTest {

    @Test
    fun hasDataNeedsCodeZeroAndABody() {
        assertEquals(true, BaseResult("body", null, "0").hasData())
        assertEquals(true, BaseResult(listOf(1), null, "0").hasData())
        // An empty list counts as no data even with code "0", so emptiness is judged on the body
        // itself, not only on null.
        assertEquals(false, BaseResult(emptyList<Int>(), null, "0").hasData())
        assertEquals(false, BaseResult<String>(null, null, "0").hasData())
        assertEquals(false, BaseResult("body", null, "1").hasData())
    }

    @Test
    fun homePagesFollowHaveNextPage() {
        // The list is always empty and the page argument is always 1, so only the page info
        // decides the result.
        fun hasMore(info: PageInfoBean?) = PremiumLocalBean(emptyList(), info).hasMore(1)

        assertEquals(true, hasMore(PageInfoBean(1, true, null, null)))
        assertEquals(false, hasMore(PageInfoBean(1, false, null, null)))
        // A null haveNextPage counts as no more pages, the same as a missing page info.
        assertEquals(false, hasMore(PageInfoBean(1, null, null, null)))
        assertEquals(false, hasMore(null))
    }

    @Test
    fun morePagesGoOnWhileAPageHasShows() {
        assertEquals(true, MoreResultBean(listOf(show("a"))).hasMore(1))
        assertEquals(false, MoreResultBean(emptyList()).hasMore(1))
        assertEquals(false, MoreResultBean(null).hasMore(1))
    }
}
