/*
 * Callback through which a scroll reports a single Int position.
 */
package com.torbedor.drama.plugin.store.listener

interface ScrollListener {
    fun onScrolled(position: Int)
}
