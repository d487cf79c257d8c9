/*
 * RecyclerView adapter base whose holders are typed over BaseItemBean. Subclasses supply holder
 * creation, binding, view types, weights and data handling. The base forwards attach and detach
 * events to each holder.
 */
package com.torbedor.drama.plugin.store.base

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter : RecyclerView.Adapter<BaseViewHolder<*, BaseItemBean>>() {

    /**
     * Has no default value; reading mFactory before a subclass assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mFactory: BaseHolderFactory<BaseItemBean>

    abstract override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*, BaseItemBean>

    abstract override fun onBindViewHolder(holder: BaseViewHolder<*, BaseItemBean>, position: Int)

    abstract override fun getItemViewType(position: Int): Int

    abstract fun getItemViewWeight(position: Int): Int

    abstract fun getData(): List<BaseItemBean>?

    abstract fun setData(datas: List<BaseItemBean?>?)

    abstract fun addData(datas: List<BaseItemBean?>?)

    abstract override fun getItemCount(): Int

    /**
     * Runs the RecyclerView bookkeeping in super first, then lets the holder react; the detach
     * override below follows the same order.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder<*, BaseItemBean>) {
        super.onViewAttachedToWindow(holder)
        holder.onAttachedToWindow()
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder<*, BaseItemBean>) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetachedFromWindow()
    }

}
