// Stand-in for the host app's SDK (tracking): keeps tracked events for the host to read.
package com.torbedor.app.track

import org.json.JSONObject

object TrackRecorder {

    data class Event(val event: String, val params: JSONObject?, val pageName: String?, val pageType: String?)

    private val events = ArrayList<Event>()

    internal fun record(event: Event) {
        synchronized(events) { events.add(event) }
    }

    /** The events tracked so far, oldest first. */
    @JvmStatic
    fun events(): List<Event> = synchronized(events) { ArrayList(events) }

    @JvmStatic
    fun clear() {
        synchronized(events) { events.clear() }
    }
}
