/*
 * Tests when HomeVM asks the fetcher for search words and gold, using the length of the fetcher's
 * request list as the count. searchText and goldData are set directly before each call, to put the
 * model in the state under test.
 */
package com.torbedor.drama.plugin.store.rules

import com.torbedor.drama.plugin.store.HostTest
import com.torbedor.drama.plugin.store.waitUntil
import com.torbedor.drama.plugin.store.settle
import com.torbedor.drama.plugin.store.bean.GoldLocalItemBean
import com.torbedor.drama.plugin.store.bean.SearchItemBean
import com.torbedor.drama.plugin.store.ui.viewmodel.HomeVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/** HomeVM: when the search words and the gold are fetched, and what a failed search gives. */
class HomeVMTest : HostTest() {

    /**
     * lazy, so the model is built on first use inside a test, after HostTest's setup.
     */
    private val vm by lazy { HomeVM() }

    private fun words() = vm.searchText.value?.map { it.word }

    @Test
    fun searchIsFetchedUntilRealWordsAreHeld() {
        val hotWords = listOf("重生之锦绣年华", "盛世医妃", "逆风而行")
        val held = listOf(
            null,
            emptyList(),
            listOf(SearchItemBean("搜你想搜的", "搜你想搜的", "搜你想搜的", true)),
        )
        // A null list, an empty list and the default word each count as not held. Each call
        // fetches once more, giving 1, 2 and then 3 requests.
        held.forEachIndexed { i, value ->
            vm.searchText.value = value
            vm.getSearchIfNull()
            waitUntil { fetcher.requests.size == i + 1 && words() == hotWords }
        }

        val real = listOf(SearchItemBean("hot", "逆风而行", "80"))
        vm.searchText.value = real
        // With real words held there is no fourth request, and the same list object stays in
        // place.
        vm.getSearchIfNull()
        settle()
        assertEquals(3, fetcher.requests.size)
        assertSame(real, vm.searchText.value)
    }

    @Test
    fun failedSearchGivesTheDefaultWord() {
        // Replaces HostTest's path-based rule: every request fails.
        fetcher.fails = { true }

        vm.getSearchIfNull()

        waitUntil { vm.searchText.value != null }
        assertEquals(listOf(SearchItemBean("搜你想搜的", "搜你想搜的", "搜你想搜的", true)), vm.searchText.value)
    }

    @Test
    fun heldGoldIsNotFetchedAgain() {
        vm.goldData.value = mapOf("1001" to GoldLocalItemBean("1001", "gold_coin", "20"))

        // false with gold held makes no request; true fetches even so.
        vm.getGold(false)
        settle()
        assertEquals(0, fetcher.requests.size)

        vm.getGold(true)
        waitUntil { fetcher.requests.size == 1 }
    }
}
