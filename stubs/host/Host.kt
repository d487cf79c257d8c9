// Stand-in host: the host app's part, shared by the example host and the tests.
package host

import com.torbedor.router.api.Router
import com.torbedor.tv.web.api.IWebProvider
import host.server.ContentServer

object Host {

    private const val HOST_PROPERTY = "torbedor.host"

    const val FETCHER_PATH = "/main/net/fetcher"
    const val PLAYER_PATH = "/plugin/pluginwebdiff_tv_player/player/provider"

    /**
     * Starts the content server and sets "torbedor.host" to it, unless an earlier call already
     * set the property (the plug-in reads its API URLs once), then registers the host's
     * providers. Safe to call again; returns the host URL.
     */
    @JvmStatic
    @Synchronized
    fun start(): String {
        val url = System.getProperty(HOST_PROPERTY) ?: run {
            val server = ContentServer.start(0)
            "http://127.0.0.1:${server.port}".also { System.setProperty(HOST_PROPERTY, it) }
        }
        val router = Router.getInstance()
        router.registerProvider(FETCHER_PATH, HostHttpFetcher)
        router.registerProvider(PLAYER_PATH, HostPlayerProvider)
        router.registerProvider(IWebProvider.PATH, HostWebProvider)
        return url
    }
}
