/*
 * Adapts a premium item list to the paged list-data interface.
 */
package com.torbedor.drama.plugin.store.bean

import com.torbedor.drama.plugin.store.base.BaseItemBean
import com.torbedor.drama.plugin.store.base.IListData

data class MoreResultBean(val tv_show_list: List<PremiumItemBean>?) : IListData<BaseItemBean> {

    override fun getData(): List<PremiumItemBean>? =
        tv_show_list

    override fun hasMore(page: Int): Boolean {
        // A null or empty list means there are no more pages, and page is unused.
        return getData()?.size ?: 0 > 0
    }
}
