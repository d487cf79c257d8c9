/*
 * Base RecyclerView holder that wraps a BaseLayout view, keeps the bound item and position, and
 * passes binding on to the layout's setData.
 */
package com.torbedor.drama.plugin.store.base

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T, D : BaseItemBean>
        (
    val itemLayout: T
) : RecyclerView.ViewHolder(itemLayout) where T : View, T : BaseLayout<BaseItemBean> {
    var mPosition = 0

    var mData: D? = null

    /**
     * createHolder runs from the base constructor, before subclass constructor properties are
     * assigned, so overrides should read those only inside later callbacks.
     */
    init {
        itemLayout.apply {
            createHolder(this)
        }
    }

    companion object {
        // 各tab已曝光的位置，以tab的key为键
        val exposureMap: MutableMap<String?, MutableList<Int>> = mutableMapOf()
    }

    open fun createHolder(itemView: T) {}

    /**
     * 绑定数据
     */
    open fun bindHolder(bean: D?, position: Int) {
        this.mPosition = position
        this.mData = bean
        itemLayout.setData(bean, position)
    }

    open fun onDetachedFromWindow() {
    }

    open fun onAttachedToWindow() {
    }
}
