/*
 * Pairs a nullable id with nullable GiftInfoItemBean entries and one TvSeriesBean.
 */
package com.torbedor.drama.plugin.store.bean

data class SubTaskListItemBean(
    val id: String?,
    val gift_info: List<GiftInfoItemBean>?,
    val tv_series: TvSeriesBean?
)
