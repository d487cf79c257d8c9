// Stand-in for the host app's SDK (network).
package com.torbedor.app.net.api

import com.torbedor.router.api.IProvider

/** Sends a GET request built by the block; throws on network failure or a non-2xx status. */
interface IHttpFetcher : IProvider {
    fun fetch(block: FetchRequest.() -> Unit): HttpResponse
}

/** What to fetch: the URL and the query parameters. */
class FetchRequest {

    var url: String = ""

    internal val query = LinkedHashMap<String, Any?>()

    fun url(url: String) {
        this.url = url
    }

    fun params(block: HashMap<String, Any?>.() -> Unit) {
        query.putAll(HashMap<String, Any?>().apply(block))
    }

    fun addAllParam(params: Map<String, Any?>) {
        query.putAll(params)
    }
}
