/*
 * Immutable banner record whose fields are all nullable Strings, so any absent value stays null.
 */
package com.torbedor.drama.plugin.store.bean

data class BannerItemBean(
    val id: String?,
    val title: String?,
    val sub_title: String?,
    val image: String?,
    val jump_url: String?,
    val content_type: String?
)
