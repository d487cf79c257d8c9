/*
 * Mutable entry with the same three fields as the gift entry, each defaulting to null so it can be
 * built empty and filled in later.
 */
package com.torbedor.drama.plugin.store.bean

data class GoldLocalItemBean(
    var id: String? = null,
    var type: String? = null,
    var amount: String? = null
)
