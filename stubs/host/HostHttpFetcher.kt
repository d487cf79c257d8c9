// Stand-in for the host app's network service: real GET requests over HttpURLConnection.
package host

import com.torbedor.app.net.api.FetchRequest
import com.torbedor.app.net.api.HttpResponse
import com.torbedor.app.net.api.IHttpFetcher
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** Sends the request as a GET with its parameters URL-encoded in the query (null ones left out). */
object HostHttpFetcher : IHttpFetcher {

    override fun fetch(block: FetchRequest.() -> Unit): HttpResponse {
        val request = FetchRequest().apply(block)
        val query = request.query.entries
            .filter { it.value != null }
            .joinToString("&") { encode(it.key) + "=" + encode(it.value.toString()) }
        val url = when {
            query.isEmpty() -> request.url
            request.url.contains('?') -> request.url + "&" + query
            else -> request.url + "?" + query
        }
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "GET"
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            val code = connection.responseCode
            if (code !in 200..299) throw IOException("HTTP $code for $url")
            val text = connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
            return HttpResponse(HttpResponse.Body(text))
        } finally {
            connection.disconnect()
        }
    }

    private fun encode(text: String): String = URLEncoder.encode(text, "UTF-8")
}
