/*
 * Carries the flat list built by PremiumResultBean.convert to the list layer.
 */
package com.torbedor.drama.plugin.store.bean

import com.torbedor.drama.plugin.store.base.BaseItemBean
import com.torbedor.drama.plugin.store.base.IListData

data class PremiumLocalBean(
    var list: List<BaseItemBean>?,
    val page_info: PageInfoBean?
) : IListData<BaseItemBean> {
    override fun getData(): List<BaseItemBean>? {
        return list
    }

    override fun hasMore(page: Int): Boolean {
        // The page argument is ignored; a missing page_info means no more pages.
        return page_info?.have_next_page ?: false
    }
}
