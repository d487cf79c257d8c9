package com.torbedor.drama.plugin.store

import android.os.Looper
import com.torbedor.app.net.api.FetchRequest
import com.torbedor.app.net.api.HttpResponse
import com.torbedor.app.net.api.IHttpFetcher
import host.HostHttpFetcher
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger

/**
 * The host's fetcher, recording each request; it throws instead while [fails] says so for that
 * request, and gives the [answers] set for a path instead of the server's.
 */
class RecordingFetcher(@Volatile var fails: (FetchRequest) -> Boolean = { false }) : IHttpFetcher {

    val requests: MutableList<FetchRequest> = Collections.synchronizedList(mutableListOf())

    val answers: MutableMap<String, String> = Collections.synchronizedMap(HashMap())

    /** Each request as "path?param=value&...". */
    val lines get() = synchronized(requests) { requests.map { it.path() + it.query.entries.joinToString("&", "?") } }

    /** Requests not yet answered or failed. */
    val open = AtomicInteger()

    override fun fetch(block: FetchRequest.() -> Unit): HttpResponse {
        val request = FetchRequest().apply(block)
        requests += request
        open.incrementAndGet()
        try {
            if (fails(request)) throw IOException("offline")
            answers[request.path()]?.let { return HttpResponse(HttpResponse.Body(it)) }
            return HostHttpFetcher.fetch(block)
        } finally {
            open.decrementAndGet()
        }
    }
}

fun FetchRequest.path() = "/" + url.substringAfter("://").substringAfter('/')

/** Idles the main looper until [value] gives one (fails after 15 s); requests run off it. */
fun <T> waitFor(value: () -> T?): T {
    val end = System.currentTimeMillis() + 15_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

fun waitUntil(done: () -> Boolean) = waitFor { true.takeIf { done() } }

/** Idles the main looper for [ms], long enough for a request that should not happen. */
fun settle(ms: Long = 500) {
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
