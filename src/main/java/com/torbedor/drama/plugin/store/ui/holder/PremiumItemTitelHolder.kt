/*
 * Handles the "more" control on a premium block's title row. A tap is dropped during a quick-click
 * window or when the bound data is not a PremiumBlockBean. A block without more_url opens
 * MoreActivity with the shown title and block id; otherwise its URL opens in a web view. Either
 * path then records click_feature_content with position seemore and the tab's title and key.
 */
package com.torbedor.drama.plugin.store.ui.holder

import android.content.Context
import com.torbedor.app.track.IViewTrack
import com.torbedor.app.track.putIfAbsent
import com.torbedor.drama.plugin.store.base.BaseItemBean
import com.torbedor.drama.plugin.store.base.BaseViewHolder
import com.torbedor.drama.plugin.store.bean.IndexBean
import com.torbedor.drama.plugin.store.bean.PremiumBlockBean
import com.torbedor.drama.plugin.store.ui.activity.MoreActivity
import com.torbedor.drama.plugin.store.ui.layout.ItemTitleLayout
import com.torbedor.drama.plugin.store.utils.PluginBridge
import com.torbedor.drama.plugin.store.utils.TrackUtils
import com.torbedor.utils.Util
import org.json.JSONObject

class PremiumItemTitelHolder(val context: Context, val iViewTrack: IViewTrack, val index: IndexBean?) :
    BaseViewHolder<ItemTitleLayout, BaseItemBean>(ItemTitleLayout(context)) {

    override fun createHolder(itemView: ItemTitleLayout) {
        itemView.mMore.setOnClickListener {
            if (Util.inQuickClick()) return@setOnClickListener
            // The bean is read from mData when the tap happens, so the listener set once in
            // createHolder sees the data bound at that moment.
            val bean = mData as? PremiumBlockBean ?: return@setOnClickListener
            if (bean.more_url.isNullOrEmpty()) {
                // A null block id is passed on as an empty string.
                MoreActivity.access("更多", itemView.mTitle.text.toString(), bean.id ?: "")
            } else {
                PluginBridge.toWebView(bean.more_url)
            }
            TrackUtils.track(iViewTrack, "click_feature_content", JSONObject().apply {
                putIfAbsent("position","seemore")
                putIfAbsent("top_tab",index?.title)
                putIfAbsent("top_tab_type",index?.key)
            })
        }
    }

}
