/*
 * Every store list item exposes an integer type code.
 */
package com.torbedor.drama.plugin.store.base

interface BaseItemBean {

    val itemType: Int

}
