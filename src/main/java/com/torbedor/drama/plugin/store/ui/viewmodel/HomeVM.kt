/*
 * Loads the home screen's tab list, search keywords and gold data over HTTP and publishes them
 * through LiveData for observers. Each request runs on the IO dispatcher, gets an IHttpFetcher
 * from the plugin router, parses the response body and posts either the parsed data or a fallback:
 * null for tabs, a default keyword list for search, or nothing at all for gold. getData makes sure
 * an account name exists, registering one first if it is empty, and then fetches tabs. Fetching
 * tabs also refreshes the keywords when they are missing. getGold uses a shared flag so that only
 * one gold request runs at a time.
 */
package com.torbedor.drama.plugin.store.ui.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.torbedor.app.account.api.account
import com.torbedor.app.net.api.GenericResult
import com.torbedor.app.net.api.HttpResponse
import com.torbedor.app.net.api.IHttpFetcher
import com.torbedor.app.net.api.http
import com.torbedor.drama.plugin.store.base.BaseResult
import com.torbedor.drama.plugin.store.base.BaseViewModel
import com.torbedor.drama.plugin.store.bean.GoldLocalItemBean
import com.torbedor.drama.plugin.store.bean.GoldResultItemBean
import com.torbedor.drama.plugin.store.bean.IndexBean
import com.torbedor.drama.plugin.store.bean.SearchItemBean
import com.torbedor.drama.plugin.store.bean.SearchResultBean
import com.torbedor.drama.plugin.store.bean.TabResultBean
import com.torbedor.drama.plugin.store.bean.convertGoldFromNetToLocal
import com.torbedor.drama.plugin.store.cons.API_HOME_GOLD
import com.torbedor.drama.plugin.store.cons.API_HOME_TAB
import com.torbedor.drama.plugin.store.cons.API_SEARCH_INDEX
import com.torbedor.drama.plugin.store.utils.Utils
import com.torbedor.modulep.router.PluginRouterClient
import com.torbedor.router.api.Router
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class HomeVM : BaseViewModel() {
    /**
     * Read and written by getGold's coroutines; it is set under the view model's lock and cleared
     * when the request ends.
     */
    @Volatile
    var isCoroutineRunning: Boolean = false
    val tabList by lazy { MutableLiveData<List<IndexBean>>() }
    val searchText by lazy { MutableLiveData<List<SearchItemBean>>() }
    val goldData by lazy { MutableLiveData<Map<String, GoldLocalItemBean>>() }
    val scrollChanged by lazy { MutableLiveData<Int>() }

    /**
     * Posted whenever the keyword request fails or returns no keywords.
     */
    private fun getDefaultSearchData(): List<SearchItemBean> {
        return listOf(
            SearchItemBean(
                "搜你想搜的",
                "搜你想搜的",
                "搜你想搜的",
                true
            )
        )
    }

    private fun getRealData() {
        // Started before the tab request, so the keyword request runs alongside it.
        getSearchIfNull()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                runCatching {
                    // the request goes through the IHttpFetcher provided by the router
                    Router.getInstance()
                    val fetcher = PluginRouterClient.getProvider("pluginwebdiff_tv_store", "/main/net/fetcher") as? IHttpFetcher
                        ?: throw NullPointerException("通过路由【/main/net/fetcher】获取IHttpFetcher失败")
                    val response: HttpResponse = fetcher.fetch { url = API_HOME_TAB }
                    GenericResult<TabResultBean>(response.body.string, TabResultBean::class.java)
                }.also {
                    // If the scope was cancelled while the request was in flight, nothing is
                    // posted.
                    if (!isActive) return@launch
                    it.getOrNull()?.apply {
                        // A missing or empty list posts null, so observers get the same signal for
                        // "no tabs" as for a failed request.
                        if (!body?.list.isNullOrEmpty()) tabList.postValue(body?.list)
                        else tabList.postValue(null)
                    }
                    // 网络异常
                    if ((it.exceptionOrNull()) != null) {
                        // A failure caught by runCatching shows the toast and posts null.
                        Utils.toast("网络异常，请检查网络")
                        tabList.postValue(null)
                    }
                }
            } catch (e: Exception) {
                // Only exceptions thrown outside runCatching reach here.
                e.printStackTrace()
                tabList.postValue(null)
            }
        }
    }

    private fun getSearch() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                runCatching {
                    Router.getInstance()
                    val fetcher = PluginRouterClient.getProvider("pluginwebdiff_tv_store", "/main/net/fetcher") as? IHttpFetcher
                        ?: throw NullPointerException("通过路由【/main/net/fetcher】获取IHttpFetcher失败")
                    val response: HttpResponse = fetcher.fetch { url = API_SEARCH_INDEX }
                    GenericResult<SearchResultBean>(response.body.string, SearchResultBean::class.java)
                }.also {
                    it.getOrNull()?.apply {
                        if (!body?.keywords.isNullOrEmpty()) searchText.postValue(body?.keywords)
                        else searchText.postValue(getDefaultSearchData())
                    }
                    // Success with empty keywords and a failed request both end with the default
                    // list.
                    if ((it.exceptionOrNull()) != null) searchText.postValue(getDefaultSearchData())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                searchText.postValue(getDefaultSearchData())
            }
        }
    }

    fun getData() {
        // With an empty account name, registration runs on IO and completes before the tabs are
        // requested. Otherwise the request starts right away.
        if (TextUtils.isEmpty(account().name)) {
            viewModelScope.launch(Dispatchers.IO) {
                account().register()
                getRealData()
            }
        } else getRealData()
    }

    fun getGold(always: Boolean) {
        // Unless always is true, nothing is fetched while goldData already holds a non-empty map.
        if (!always && !goldData.value.isNullOrEmpty()) return
        viewModelScope.launch(Dispatchers.IO) {
            // Checking and setting the flag under one lock means that, of two calls arriving
            // together, only the first goes on to fetch.
            synchronized(this@HomeVM) {
                if (isCoroutineRunning) return@launch
                isCoroutineRunning = true
            }
            try {
                // The TypeToken keeps the generic element type so the parser builds
                // GoldResultItemBean items. The raw BaseResult class is only the fallback.
                val resultType: Type? = object : TypeToken<BaseResult<List<GoldResultItemBean>>>() {}.type
                runCatching {
                    Router.getInstance()
                    val fetcher = PluginRouterClient.getProvider("pluginwebdiff_tv_store", "/main/net/fetcher") as? IHttpFetcher
                        ?: throw NullPointerException("通过路由【/main/net/fetcher】获取IHttpFetcher失败")
                    val response: HttpResponse = fetcher.fetch { url = API_HOME_GOLD }
                    http().parseObject(response.body.string, resultType ?: BaseResult::class.java) as BaseResult<List<GoldResultItemBean>>
                }.also {
                    it.getOrNull()?.apply {
                        // On failure nothing is posted, so earlier gold data stays visible.
                        goldData.postValue(convertGoldFromNetToLocal(body))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Cleared after the request so that the next getGold call can run.
            isCoroutineRunning = false
        }
    }

    fun getSearchIfNull() {
        // Keywords are refetched when there is no value, when the list is empty, or when it holds
        // a single item whose local_islocal is true. Any other list is kept as it is.
        when {
            searchText.value == null -> getSearch()
            searchText.value?.isNullOrEmpty() == true -> getSearch()
            searchText.value?.size == 1 && searchText.value!![0]?.local_islocal == true -> getSearch()
        }
    }
}
