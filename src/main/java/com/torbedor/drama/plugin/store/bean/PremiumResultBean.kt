/*
 * Turns the server's page of premium blocks into one flat display list. convert walks the blocks
 * in order: ad blocks are added as they are, billboard blocks are added followed by their own
 * shows, and blocks of any other resource type are dropped. Page info passes through unchanged.
 */
package com.torbedor.drama.plugin.store.bean

import com.torbedor.drama.plugin.store.base.BaseItemBean
import com.torbedor.drama.plugin.store.utils.PluginBridge
import com.torbedor.drama.plugin.store.utils.safeSubListByHis

data class PremiumResultBean(
    val list: List<PremiumBlockBean?>?,
    val page_info: PageInfoBean?,
) {
    suspend fun convert(): PremiumLocalBean {
        val localList = mutableListOf<BaseItemBean>()
        if (!list.isNullOrEmpty()) {
            for (blockBean in list) {
                if (null == blockBean) continue
                if (blockBean.resource_type == "ad") {
                    localList.add(blockBean)
                } else if (blockBean.resource_type == "billboard") {
                    localList.add(blockBean)
                    var historyBean: PremiumItemBean? = null
                    // Only a billboard_tv_3_2 block with is_history_show true asks PluginBridge
                    // for a history item, which is then linked to this block as its parent.
                    if(blockBean.is_history_show == true && blockBean.component_type == "billboard_tv_3_2"){
                        historyBean = PluginBridge.getHistoryPremiumItemBean()
                        historyBean?.local_parent = blockBean
                    }
                    if (blockBean.tv_shows != null) {
                        //处理部分数据: local_type/local_parent
                        blockBean.tv_shows.forEachIndexed { index, itemBean ->
                            itemBean?.local_type = when (blockBean.component_type) {
                                "billboard_tv_3_2" -> {
                                    4
                                }

                                "billboard_tv_one_feed" -> {
                                    2
                                }

                                else -> {
                                    1
                                }
                            }
                            // Only the first show references its block through local_parent.
                            if (index == 0)
                                itemBean?.local_parent = blockBean
                        }
                        // Nulls are dropped first, then the limit (6 for billboard_tv_3_2,
                        // otherwise 1) and the history item go to safeSubListByHis, whose result
                        // is all this block adds.
                        val list = blockBean.tv_shows.filterNotNull().safeSubListByHis(
                            if (blockBean.component_type == "billboard_tv_3_2") 6 else 1,
                            historyBean
                        )
                        if (!list.isNullOrEmpty()) {
                            // Only the first entry of the returned list is flagged.
                            list[0].local_isFirst = true   //标记第一个数据
                        }
                        localList.addAll(list)
                    }
                }
            }
        }
        return PremiumLocalBean(localList, page_info)
    }
}
