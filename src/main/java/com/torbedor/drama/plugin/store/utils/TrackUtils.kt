/*
 * Fills in tab, plugin name and version defaults without overwriting values the caller set, then
 * forwards the event; a null params gets no defaults and is forwarded as null.
 */
package com.torbedor.drama.plugin.store.utils

import com.torbedor.app.track.ITrackable
import com.torbedor.app.track.doTrackEvent
import com.torbedor.app.track.putIfAbsent
import org.json.JSONObject

/**
 * 统一埋点
 */
object TrackUtils {

    fun track(iTrackable: ITrackable, event: String, params: JSONObject?) {
        params?.putIfAbsent("bar_tab", "精选")
        params?.putIfAbsent("plugin_name", "pluginwebdiff_tv_store")
        params?.putIfAbsent("plugin_ver", "11")
        iTrackable.doTrackEvent(event, params)
    }

}
