/*
 * Holder that shows an item in Item2Layout; a click opens it through PluginBridge.toPremium. Rapid
 * repeat clicks and bound data that is not a PremiumItemBean are ignored. Binding itself is
 * inherited from BaseViewHolder.
 */
package com.torbedor.drama.plugin.store.ui.holder

import android.content.Context

import com.torbedor.app.track.IViewTrack
import com.torbedor.drama.plugin.store.base.BaseItemBean
import com.torbedor.drama.plugin.store.base.BaseViewHolder
import com.torbedor.drama.plugin.store.bean.IndexBean
import com.torbedor.drama.plugin.store.bean.PremiumItemBean
import com.torbedor.drama.plugin.store.ui.layout.Item2Layout
import com.torbedor.drama.plugin.store.utils.PluginBridge
import com.torbedor.utils.Util

class PremiumItem2Holder(
    val context: Context,
    val iViewTrack: IViewTrack,
    val index: IndexBean?
) : BaseViewHolder<Item2Layout, BaseItemBean>(Item2Layout(context)) {
    override fun createHolder(itemView: Item2Layout) {
        itemView.setOnClickListener {
            // mData is read when the click happens, so the item bound at that moment is the one
            // opened.
            if (Util.inQuickClick() || mData !is PremiumItemBean) return@setOnClickListener
            PluginBridge.toPremium(mData as PremiumItemBean)
        }
    }
}
