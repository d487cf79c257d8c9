/*
 * Loads one page of category items on the IO dispatcher and publishes the outcome through one
 * LiveData. getData fetches an HTTP fetcher through the plugin router, sends pageNo and categoryId
 * to the more-list endpoint, and parses the body into a GenericResult of MoreResultBean. Items, no
 * items and failure each post a different value, so observers can tell the three outcomes apart.
 */
package com.torbedor.drama.plugin.store.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.torbedor.app.net.api.GenericResult
import com.torbedor.app.net.api.IHttpFetcher
import com.torbedor.drama.plugin.store.base.BaseViewModel
import com.torbedor.drama.plugin.store.bean.MoreResultBean
import com.torbedor.drama.plugin.store.cons.API_HOME_MORE
import com.torbedor.drama.plugin.store.utils.Utils
import com.torbedor.modulep.router.PluginRouterClient
import com.torbedor.router.api.Router
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MoreVM : BaseViewModel() {
    /**
     * Null means the request failed; a MoreResultBean built with null means it succeeded but
     * returned no items.
     */
    val data by lazy { MutableLiveData<MoreResultBean?>() }

    fun getData(page: Int, id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = runCatching {
                    // 构建参数
                    val params: HashMap<String, Any?>.() -> Unit = {
                        put("pageNo", page)
                        put("categoryId", id)
                    }
                    // 从网络SDK获取HttpFetcher
                    Router.getInstance()
                    // A missing or wrongly typed provider throws inside runCatching, so it ends in
                    // the toast-and-null branch like a network error.
                    val httpFetcher = PluginRouterClient.getProvider(
                        "pluginwebdiff_tv_store", "/main/net/fetcher"
                    ) as? IHttpFetcher
                        ?: throw NullPointerException("通过路由【/main/net/fetcher】获取IHttpFetcher失败")
                    // 设置url并发起请求
                    val body = httpFetcher.fetch {
                        url = API_HOME_MORE
                        addAllParam(HashMap<String, Any?>().apply(params))
                    }.body.string
                    // 构建实体
                    GenericResult(body, MoreResultBean::class.java)
                }
                // 判断协程状态
                if (!coroutineContext.isActive) return@launch
                // 处理成功的结果
                result.getOrNull()?.let {
                    // A null body and a null list both count as empty here.
                    if (!it.body?.getData().isNullOrEmpty()) {
                        // Items are relabelled in place before the same body is posted.
                        data.postValue(it.body?.apply {
                            getData()?.forEach { item ->
                                item?.local_type = 3 //更多默认显示 3
                            }
                        })
                    } else {
                        data.postValue(MoreResultBean(null))
                    }
                }
                // 处理失败
                if (result.exceptionOrNull() != null) {
                    Utils.toast("网络异常，请检查网络")
                    data.postValue(null)
                }
            } catch (it: Exception) {
                // Reached only for errors outside runCatching, and posts null without the toast.
                it.printStackTrace()
                data.postValue(null)
            }
        }
    }
}
