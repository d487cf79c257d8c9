package com.torbedor.drama.plugin.store.rules

import android.os.Looper
import com.torbedor.app.net.api.FetchRequest
import com.torbedor.app.net.api.HttpResponse
import com.torbedor.app.net.api.IHttpFetcher
import com.torbedor.drama.plugin.store.bean.PremiumBlockBean
import com.torbedor.drama.plugin.store.bean.PremiumItemBean
import host.HostHttpFetcher
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.util.Collections

/** A show with only an id (and a local type when given). */
fun show(id: String?, type: Int? = null) =
    PremiumItemBean(id, null, null, null, null, null, null, null, null, null, type)

/** A block [id] of [resource]/[component] holding [shows]. */
fun block(id: String, resource: String?, component: String? = null, shows: List<PremiumItemBean?>? = null, history: Boolean = false) =
    PremiumBlockBean(
        id, resource, component, null, null, null, null, null, null, history, null,
        shows?.toMutableList(), null
    )

/**
 * The host's fetcher, recording each request (URL and query); it throws instead while [fails]
 * says so for that request.
 */
class RecordingFetcher(@Volatile var fails: (FetchRequest) -> Boolean = { false }) : IHttpFetcher {

    val requests: MutableList<FetchRequest> = Collections.synchronizedList(mutableListOf())

    val urls get() = synchronized(requests) { requests.map { it.url } }

    override fun fetch(block: FetchRequest.() -> Unit): HttpResponse {
        val request = FetchRequest().apply(block)
        requests += request
        if (fails(request)) throw IOException("offline")
        return HostHttpFetcher.fetch(block)
    }
}

/** Idles the main looper until [done] holds (fails after 10 s). */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Idles the main looper for [ms], long enough for a request that should not happen. */
fun settle(ms: Long = 500) {
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
