// Stand-in for the host app's SDK (mine): the watch history from the stand-in data file.
package com.torbedor.drama.mine.api

import com.torbedor.app.net.api.http
import java.io.File
import org.json.JSONObject

interface IMine {
    /** The watch history (id, name, description, recommend, cover, hor_cover, episodeNum). */
    fun getWatchHistory(newestFirst: Boolean): List<JSONObject>
}

fun mine(): IMine = FileMine

/**
 * Reads the "watch_history" array of stubs/data/store.json (under the working directory), which is
 * listed newest first; relative cover paths get the API host prefixed. A missing file or key gives
 * an empty list.
 */
private object FileMine : IMine {

    private val file = File(System.getProperty("user.dir"), "stubs/data/store.json")

    override fun getWatchHistory(newestFirst: Boolean): List<JSONObject> {
        if (!file.isFile) return emptyList()
        val array = JSONObject(file.readText()).optJSONArray("watch_history") ?: return emptyList()
        val history = (0 until array.length()).mapNotNull { array.optJSONObject(it) }
        for (item in history) {
            for (key in arrayOf("cover", "hor_cover")) {
                val path = item.optString(key)
                if (path.startsWith("/")) item.put(key, http().getHostPath() + path)
            }
        }
        return if (newestFirst) history else history.reversed()
    }
}
