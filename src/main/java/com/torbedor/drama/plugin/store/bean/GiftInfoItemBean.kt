/*
 * Immutable gift entry of id, type and amount, all held as nullable Strings, including amount.
 */
package com.torbedor.drama.plugin.store.bean

data class GiftInfoItemBean(
    val id: String?,
    val type: String?,
    val amount: String?
)
