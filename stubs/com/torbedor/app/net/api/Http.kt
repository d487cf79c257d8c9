// Stand-in for the host app's SDK (network).
package com.torbedor.app.net.api

import com.google.gson.Gson
import java.lang.reflect.Type

/** The host's HTTP settings and JSON parser. */
interface IHttp {

    enum class Host { EVA }

    /** The API host, e.g. "http://127.0.0.1:8080". */
    fun getHostPath(): String

    fun getHostPath(host: Host): String

    /** Parses [json] into [type] with Gson. */
    fun parseObject(json: String, type: Type): Any?
}

fun http(): IHttp = DefaultHttp

/** Reads the host from the JVM system property "torbedor.host", which the host sets. */
private object DefaultHttp : IHttp {

    private val gson = Gson()

    override fun getHostPath(): String = System.getProperty("torbedor.host", "")

    override fun getHostPath(host: IHttp.Host): String = getHostPath()

    override fun parseObject(json: String, type: Type): Any? = gson.fromJson<Any?>(json, type)
}
