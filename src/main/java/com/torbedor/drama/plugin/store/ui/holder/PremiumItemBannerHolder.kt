/*
 * Shows a banner row in the store list and turns taps on its pages into web navigation plus a
 * tracking event. Binding always resets the banner's current page first, then skips the base
 * binding when the same bean is already bound at the same position. A tap opens the item's
 * jump_url through PluginBridge and records click_feature_content with the banner position and the
 * current tab's title and key.
 */
package com.torbedor.drama.plugin.store.ui.holder

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.torbedor.app.track.IViewTrack
import com.torbedor.app.track.putIfAbsent
import com.torbedor.drama.plugin.store.base.BaseItemBean
import com.torbedor.drama.plugin.store.base.BaseViewHolder
import com.torbedor.drama.plugin.store.bean.BannerItemBean
import com.torbedor.drama.plugin.store.bean.IndexBean
import com.torbedor.drama.plugin.store.ui.layout.BannerLayout
import com.torbedor.drama.plugin.store.utils.PluginBridge
import com.torbedor.drama.plugin.store.utils.TrackUtils
import com.torbedor.utils.Util
import org.json.JSONObject

class PremiumItemBannerHolder(context: Context, lifecycleOwner: LifecycleOwner, val iViewTrack: IViewTrack, val index: IndexBean?) :
    BaseViewHolder<BannerLayout, BaseItemBean>(BannerLayout(context, lifecycleOwner = lifecycleOwner)) {
    override fun bindHolder(bean: BaseItemBean?, position: Int) {
        itemLayout.mBanner.setCurrentPage()
        if (mPosition == position && mData == bean) {
            return
        }
        super.bindHolder(bean, position)
    }

    override fun createHolder(itemView: BannerLayout) {
        itemView.mBanner.setOnBannerListener { data: BannerItemBean?, _ ->
            if (Util.inQuickClick()) return@setOnBannerListener
            data?.apply {
                PluginBridge.toWebView(jump_url)
            } ?: return@setOnBannerListener
            TrackUtils.track(iViewTrack, "click_feature_content", JSONObject().apply {
                putIfAbsent("position","banner")
                putIfAbsent("top_tab",index?.title)
                putIfAbsent("top_tab_type",index?.key)
            })
        }
    }

}
