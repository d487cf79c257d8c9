/*
 * Contract for creating and binding view holders over a list of item beans. The list can be
 * replaced with setData or extended with addData, and each position reports a view type and a
 * weight.
 */
package com.torbedor.drama.plugin.store.base

interface BaseHolderFactory<D : BaseItemBean> {

    fun createViewHolder(viewType: Int): BaseViewHolder<*, D>

    fun getItemViewType(position: Int): Int

    fun onBindViewHolder(holder: BaseViewHolder<*, D>, position: Int)

    fun getData(): List<D?>?

    fun setData(datas: List<D?>?)

    fun addData(datas: List<D?>?)

    fun getItemCount(): Int

    fun getItemViewWeight(position: Int): Int

}
