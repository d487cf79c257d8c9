/*
 * Wraps a nullable list of IndexBean items in one result object.
 */
package com.torbedor.drama.plugin.store.bean

data class TabResultBean(
    val list: List<IndexBean>?
)
