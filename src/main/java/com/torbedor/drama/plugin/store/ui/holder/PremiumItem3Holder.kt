/*
 * Holder for a PremiumItemBean in Item3Layout that sends exposure and click analytics as well as
 * opening the item. Exposure is recorded in onAttachedToWindow. It is deduplicated per tab key and
 * adapter position through the shared BaseViewHolder.exposureMap, and is counted only for the tab
 * that HomeFragment.currentTab holds. Each exposure or click sends one content event, plus a
 * second coin event when local_gold_amount is non-null. A click opens the item before tracking it.
 */
package com.torbedor.drama.plugin.store.ui.holder

import android.content.Context

import com.torbedor.app.track.IViewTrack
import com.torbedor.app.track.putIfAbsent
import com.torbedor.drama.plugin.store.base.BaseItemBean
import com.torbedor.drama.plugin.store.base.BaseViewHolder
import com.torbedor.drama.plugin.store.bean.IndexBean
import com.torbedor.drama.plugin.store.bean.PremiumItemBean
import com.torbedor.drama.plugin.store.ui.fragment.HomeFragment
import com.torbedor.drama.plugin.store.ui.layout.Item3Layout
import com.torbedor.drama.plugin.store.utils.PluginBridge
import com.torbedor.drama.plugin.store.utils.TrackUtils
import com.torbedor.utils.Util

import org.json.JSONObject

class PremiumItem3Holder(
    val context: Context,
    val iViewTrack: IViewTrack,
    val index: IndexBean?
) : BaseViewHolder<Item3Layout, BaseItemBean>(Item3Layout(context)) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Copied to a local so the smart cast to PremiumItemBean still holds inside the tracking
        // lambdas.
        val data = mData
        if (data !is PremiumItemBean) {
            return
        }

        // Holders attached for a tab other than the current one send nothing and are not recorded,
        // so they can still report later.
        if (index?.key != null && HomeFragment.currentTab != null) {
            val key = index.key
            if (key == HomeFragment.currentTab?.key) {
                if (exposureMap[key] == null) {
                    exposureMap[key] = mutableListOf()
                }
                // Deduplication is by position. For example, the first attach of position 3 in tab
                // "a" adds 3 and tracks, while a reattach after scrolling finds 3 and returns.
                if (exposureMap[key]?.contains(mPosition) == true)
                    return

                exposureMap[key]?.add(mPosition)


                TrackUtils.track(iViewTrack, "get_feature_content", JSONObject().apply {
                    // History items are tagged viewhistory without a name or id; other items carry
                    // the item name and id.
                    if (data.local_isHistory == true) {
                        putIfAbsent("position", "viewhistory")
                    } else {
                        putIfAbsent("position", "yingshiju")
                        putIfAbsent("yingshiju_name", data.name)
                        putIfAbsent("yingshiju_id", data.id)
                    }

                    putIfAbsent("top_tab", index?.title)
                    putIfAbsent("top_tab_type", index?.key)
                })

                // A second event describes the coin reward on the same item.
                if (data.local_gold_amount != null) {
                    TrackUtils.track(iViewTrack, "get_feature_content", JSONObject().apply {
                        putIfAbsent("position", "coin")
                        putIfAbsent("reward_type", data.local_gold_type)
                        putIfAbsent("reward_amount", data.local_gold_amount)
                        putIfAbsent("yingshiju_name", data.name)
                        putIfAbsent("yingshiju_id", data.id)
                        putIfAbsent("top_tab_type", index?.key)
                        putIfAbsent("top_tab", index?.title)
                    })
                }
            }
        }
    }

    override fun createHolder(itemView: Item3Layout) {
        itemView.setOnClickListener {
            // Quick clicks and non-premium data neither navigate nor track.
            if (Util.inQuickClick()) return@setOnClickListener
            val data = mData
            if (data !is PremiumItemBean) return@setOnClickListener
            PluginBridge.toPremium(data)

            // Click events are not deduplicated: every click sends them, with the same fields as
            // exposure.
            TrackUtils.track(iViewTrack, "click_feature_content", JSONObject().apply {
                if (data.local_isHistory == true) {
                    putIfAbsent("position", "viewhistory")
                } else {
                    putIfAbsent("position", "yingshiju")
                    putIfAbsent("yingshiju_name", data.name)
                    putIfAbsent("yingshiju_id", data.id)
                }

                putIfAbsent("top_tab", index?.title)
                putIfAbsent("top_tab_type", index?.key)
            })

            if (data.local_gold_amount != null) {
                TrackUtils.track(iViewTrack, "click_feature_content", JSONObject().apply {
                    putIfAbsent("position", "coin")
                    putIfAbsent("reward_type", data.local_gold_type)
                    putIfAbsent("reward_amount", data.local_gold_amount)
                    putIfAbsent("yingshiju_name", data.name)
                    putIfAbsent("yingshiju_id", data.id)
                    putIfAbsent("top_tab", index?.title)
                    putIfAbsent("top_tab_type", index?.key)
                })
            }
        }
    }
}
