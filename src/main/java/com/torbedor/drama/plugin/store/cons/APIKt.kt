/*
 * Builds the store's endpoint URLs by appending fixed paths to the host path from http(). The API_
 * values are computed once, when this file's properties are first initialized, while baseUrl and
 * baseUrlEVA ask for the host again on every read.
 */
package com.torbedor.drama.plugin.store.cons

import com.torbedor.app.net.api.IHttp
import com.torbedor.app.net.api.http

val API_SEARCH_INDEX = baseUrl + "/tv/client/search/index"
val API_HOME_TAB = baseUrl + "/bookstore/nav"
val API_HOME_LIST = baseUrl + "/bookstore/frequency_list"
val API_HOME_MORE = baseUrl + "/bookstore/section/more/list"
val API_HOME_GOLD = baseUrl + "/task_api/task/list/by_types"


val baseUrl: String get() = http().getHostPath()
val baseUrlEVA: String get() = http().getHostPath(IHttp.Host.EVA)
