/*
 * Immutable id and name pair, and either value may be null.
 */
package com.torbedor.drama.plugin.store.bean

data class TagBean(
    val id: String?,
    val name: String?
) {}
