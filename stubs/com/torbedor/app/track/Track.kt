// Stand-in for the host app's SDK (tracking).
package com.torbedor.app.track

import android.util.Log
import org.json.JSONObject

/** Logs the event and keeps it in [TrackRecorder], with the page of an [IViewTrack]. */
fun ITrackable.doTrackEvent(event: String, params: JSONObject?) {
    val page = (this as? IViewTrack)?.page
    Log.d("Track", "$event ${page?.pageName ?: ""} ${page?.pageType ?: ""} $params")
    TrackRecorder.record(TrackRecorder.Event(event, params, page?.pageName, page?.pageType))
}

/** Puts [value] under [key] only when the key is absent; a null value writes nothing. */
fun JSONObject.putIfAbsent(key: String, value: Any?) {
    if (value != null && !has(key)) put(key, value)
}
