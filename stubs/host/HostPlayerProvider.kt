// Stand-in for the player plug-in's provider: logs and keeps the ids it is asked to play.
package host

import android.os.Bundle
import android.util.Log
import com.torbedor.drama.player.IPlayerProvider

object HostPlayerProvider : IPlayerProvider {

    private val ids = ArrayList<String>()

    override fun gotoPlayPage(id: String, from: String, extra: Bundle?) {
        Log.d("HostPlayer", "gotoPlayPage $id from '$from'")
        synchronized(ids) { ids.add(id) }
    }

    /** The ids asked for so far, oldest first. */
    @JvmStatic
    fun playedIds(): List<String> = synchronized(ids) { ArrayList(ids) }

    @JvmStatic
    fun clear() {
        synchronized(ids) { ids.clear() }
    }
}
