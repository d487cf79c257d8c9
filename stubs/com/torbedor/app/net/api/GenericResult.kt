// Stand-in for the host app's SDK (network).
package com.torbedor.app.net.api

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser

/**
 * Parses the {"code", "msg", "body"} envelope; [body] is the body as [clazz], null unless code is
 * "0". Invalid JSON throws.
 */
class GenericResult<T>(json: String, clazz: Class<T>) {

    val body: T?

    init {
        val envelope = JsonParser.parseString(json).asJsonObject
        val code = envelope.get("code").orNull()?.asString
        val bodyElement = envelope.get("body").orNull()
        body = if (code == "0" && bodyElement != null) gson.fromJson(bodyElement, clazz) else null
    }

    private fun JsonElement?.orNull(): JsonElement? = if (this == null || isJsonNull) null else this

    private companion object {
        val gson = Gson()
    }
}
