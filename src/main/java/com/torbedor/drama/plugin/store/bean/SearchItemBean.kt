package com.torbedor.drama.plugin.store.bean

/**
 * @param weight 权重
 * */
data class SearchItemBean(
    val property: String?,
    val word: String?,
    val weight: String?,
    val local_islocal: Boolean? = false
)
