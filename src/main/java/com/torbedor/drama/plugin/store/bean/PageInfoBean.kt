/*
 * Paging cursor state as returned with a list response.
 */
package com.torbedor.drama.plugin.store.bean

data class PageInfoBean(
    val current_page: Int?,
    val have_next_page: Boolean?,
    val start_cursor: Int?,
    val current_cursor: Int?
)
