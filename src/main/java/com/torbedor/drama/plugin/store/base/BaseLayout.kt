/*
 * A view that takes one item bean, possibly null, together with its list position.
 */
package com.torbedor.drama.plugin.store.base

interface BaseLayout<D : BaseItemBean> {

    fun setData(data: D?, position: Int)

}
