// Stand-in for the host's web page provider: logs and keeps the URLs it is asked to open.
package host

import android.util.Log
import com.torbedor.tv.web.api.IWebProvider

object HostWebProvider : IWebProvider {

    private val urls = ArrayList<String>()

    override fun startToH5(url: String) {
        Log.d("HostWeb", "startToH5 $url")
        synchronized(urls) { urls.add(url) }
    }

    /** The URLs asked for so far, oldest first. */
    @JvmStatic
    fun openedUrls(): List<String> = synchronized(urls) { ArrayList(urls) }

    @JvmStatic
    fun clear() {
        synchronized(urls) { urls.clear() }
    }
}
