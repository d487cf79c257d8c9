/*
 * Premium content block holding shows or banner items, exposed as a list item whose view type
 * comes from resource_type.
 */
package com.torbedor.drama.plugin.store.bean

import com.torbedor.drama.plugin.store.base.BaseItemBean

/**
 * @Description: 精品
 */
data class PremiumBlockBean(
    val id: String?,
    val resource_type: String?,
    val component_type: String?,
    val title: String?,
    val desc: String?,
    val show_more: Boolean?,
    val more_title: String?,
    val more_url: String?,
    val content_type: Int?,
    val is_history_show: Boolean?,
    val show_info: String?,
    val tv_shows: MutableList<PremiumItemBean?>?,
    val item_list: MutableList<BannerItemBean?>?,
) : BaseItemBean {
    /**
     * Only "billboard" gives 1, while "ad", null and unknown types all fall back to 0.
     */
    override val itemType: Int
        get() = when (resource_type) {
            "ad" -> 0
            "billboard" -> 1
            else -> 0
        }
}
