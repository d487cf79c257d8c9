/*
 * Wraps a nullable list of SearchItemBean keyword entries in one object.
 */
package com.torbedor.drama.plugin.store.bean

data class SearchResultBean(
    val keywords: List<SearchItemBean>?
)
