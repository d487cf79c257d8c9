package com.torbedor.drama.plugin.store.base

/**
 * 列表数据
 */
interface IListData<D> {
    /**
     * 获取数据对象
     */
    fun getData():List<D>?

    /**
     * 判断是否加载更多
     */
    fun hasMore(page:Int):Boolean
}
