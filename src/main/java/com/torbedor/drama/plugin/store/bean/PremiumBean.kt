/*
 * Turns network gold-coin tasks into a map from series id to reward, then copies those rewards
 * onto premium items in place. The two merge functions only read the map that
 * convertGoldFromNetToLocal builds. A helper truncates lists.
 */
package com.torbedor.drama.plugin.store.bean

import com.torbedor.drama.plugin.store.base.BaseItemBean

fun convertGoldFromNetToLocal(list: List<GoldResultItemBean?>?): Map<String, GoldLocalItemBean> {
    val map = LinkedHashMap<String, GoldLocalItemBean>()
    list?.forEach { bean ->
        when (bean?.type) {
            "duration_stabilization_content" -> {
                bean.sub_task_list?.forEach { subTaskListBean ->
                    GoldLocalItemBean().apply {
                        id = subTaskListBean?.tv_series?.id
                        subTaskListBean?.gift_info?.forEach {
                            // If a sub task has several gold_coin gifts, the last one wins.
                            if (it?.type == "gold_coin") {
                                amount = it.amount
                                type = it.type
                            }
                        }
                        // Incomplete entries are dropped, and a repeated id replaces the value but
                        // keeps its first insertion position.
                        if (id != null && amount != null && type != null) {
                            map[id!!] = this
                        }
                    }
                }
            }
        }
    }
    return map
}

fun convertGoldFromPremiumItemListBeanByGoldLocalItemBeanMap(
    premiumItemBeanList: List<BaseItemBean>?,
    goldLocalItemBeanMap: Map<String, GoldLocalItemBean?>?
): List<BaseItemBean>? {
    // A null or empty map returns the input untouched; otherwise matching items are mutated in
    // place and the same list is returned.
    if (goldLocalItemBeanMap.isNullOrEmpty()) return premiumItemBeanList
    val keySet = goldLocalItemBeanMap.keys
    premiumItemBeanList?.forEach {
        if (it is PremiumItemBean) {
            val id = it.id
            if (id != null && keySet.contains(id)) {
                it.local_gold_amount = goldLocalItemBeanMap[id]?.amount
                it.local_gold_type = goldLocalItemBeanMap[id]?.type
            }
        }
    }
    return premiumItemBeanList
}

fun convertGoldFromPremiumLocalBeanByGoldLocalItemBeanMap(
    premiumLocalBean: PremiumLocalBean?, goldLocalItemBeanMap: Map<String, GoldLocalItemBean?>?
): PremiumLocalBean? {
    premiumLocalBean?.list = convertGoldFromPremiumItemListBeanByGoldLocalItemBeanMap(
        premiumLocalBean?.list, goldLocalItemBeanMap
    )
    return premiumLocalBean
}

/**
 * Returns a view of the first min(size, list.size) items, so size 5 on 3 items gives 3.
 */
fun subList(list: List<*>, size: Int): List<*> = list.subList(0, minOf(size, list.size))
