/*
 * Deprecated generic contract for merging one value of type D into the implementer.
 */
package com.torbedor.drama.plugin.store.base

@Deprecated("无用")
interface IMerge<D> {
    fun merge(d:D)
}
