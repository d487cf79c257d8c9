/*
 * Holds one drama entry of the premium store list, plus local_ fields that list code fills in
 * after parsing, such as the display type, owning block and first-entry flag. Cover getters fall
 * back between the two image fields, and itemType picks the view type.
 */
package com.torbedor.drama.plugin.store.bean

import com.torbedor.drama.plugin.store.base.BaseItemBean

/**
 * 精品短剧
 * @param local_type 本地使用参数 列表项类型
 * @param local_gold_amount 本地使用参数 金币
 * @param local_gold_type 本地使用参数 金币类型
 */
data class PremiumItemBean(
    val id: String?,
    val name: String?,
    val description: String?,
	val recommend: String?,
    val cover: String?,
    val hor_cover: String?,
    val series_number: String?,
    val current_count: String?,
    val work_state: String?,
    val content_tags: MutableList<TagBean>?,
    var local_type: Int?,
    var local_isHistory: Boolean? = false,
    var local_gold_amount: String? = null,
    var local_gold_type: String? = null,
    var local_parent: PremiumBlockBean? = null,
    var local_isFirst: Boolean = false      //是否为列表首数据
) : BaseItemBean {
    /**
     * 横向封面 缺省情况取竖向
     */
    val imgH: String? get() {
        // isNullOrEmpty makes an empty string fall back as well, not only null.
        return if (!hor_cover.isNullOrEmpty()) hor_cover else cover
    }

    /**
     * 竖向封面 缺省情况取横向
     */
    val imgV: String? get() {
        return if (!cover.isNullOrEmpty()) cover else hor_cover
    }

    /**
     * 组件类型 缺省为1
     */
    override val itemType: Int get() {
        // A local_type that was never assigned reports type 1.
        return local_type ?: 1
    }
}
