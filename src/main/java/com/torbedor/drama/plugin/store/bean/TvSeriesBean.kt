/*
 * Holds only a nullable string id, so data class equality compares that id alone.
 */
package com.torbedor.drama.plugin.store.bean

data class TvSeriesBean(
    val id: String?,
) {}
