/*
 * Holds the first page number and negative item view-type codes for header, footer and special
 * rows.
 */
package com.torbedor.drama.plugin.store.cons

const val PAGE_ONE = 1

const val ITEM_TYPE_HEADER = -1
const val ITEM_TYPE_FOOTER = -2
const val ITEM_TYPE_SPECIAL = -3
