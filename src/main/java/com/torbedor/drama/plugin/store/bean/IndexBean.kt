/*
 * Serializable record for an index entry, whose url and icon default to empty strings.
 */
package com.torbedor.drama.plugin.store.bean

import java.io.Serializable

data class IndexBean(
    val key: String?,
    val title: String?,
    val cate_ids: String?,
    val url: String? = "",
    val icon: String? = "",
) : Serializable
