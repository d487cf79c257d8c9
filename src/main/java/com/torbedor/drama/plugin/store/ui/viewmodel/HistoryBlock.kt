package com.torbedor.drama.plugin.store.ui.viewmodel

import com.torbedor.drama.plugin.store.base.BaseItemBean
import com.torbedor.drama.plugin.store.bean.PremiumBlockBean
import com.torbedor.drama.plugin.store.bean.PremiumItemBean
import com.torbedor.drama.plugin.store.utils.PluginBridge
import com.torbedor.drama.plugin.store.utils.safeSubListByHis

/**
 * Puts the newest watch history back at the head of every billboard_tv_3_2 block that shows
 * history, the way PremiumResultBean.convert built it. The receiver is the adapter's list: the
 * block's rows (the PremiumItemBean rows right after it) are replaced in place, the list size never
 * changes, and the first row of each block is posted to vm.changedRange.
 */
suspend fun List<BaseItemBean>.changeHistoryBlock(vm: HomeItemVM) {
    @Suppress("UNCHECKED_CAST")
    val rows = this as MutableList<BaseItemBean?>
    for (index in rows.indices) {
        val block = rows.getOrNull(index) as? PremiumBlockBean ?: continue
        if (block.component_type != "billboard_tv_3_2" || block.is_history_show != true) continue
        val start = index + 1
        var end = start
        while (end < rows.size && rows[end] is PremiumItemBean) end++
        if (end == start) continue

        val history = PluginBridge.getHistoryPremiumItemBean()
        history?.local_parent = block
        val shows = block.tv_shows?.filterNotNull() ?: emptyList()
        shows.forEachIndexed { i, show ->
            show.local_type = 4
            if (i == 0) show.local_parent = block
        }
        val list = shows.safeSubListByHis(6, history)
        list.forEachIndexed { i, item -> item.local_isFirst = i == 0 }

        val count = minOf(end - start, list.size)
        if (count == 0) continue
        for (i in 0 until count) {
            rows[start + i] = list[i]
        }
        vm.changedRange.postValue(start)
    }
}
