/*
 * Loads a page of home list items from the network and publishes it through LiveData for
 * observers. Calls to getData run on the IO dispatcher; the response is parsed into
 * PremiumResultBean, converted into a PremiumLocalBean and posted to data, and page one also sets
 * hasBanner. The merge methods combine items with a map of GoldLocalItemBean entries off the main
 * thread and post the result to their own LiveData.
 */
package com.torbedor.drama.plugin.store.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.torbedor.app.net.api.GenericResult
import com.torbedor.app.net.api.HttpResponse
import com.torbedor.app.net.api.IHttpFetcher
import com.torbedor.drama.plugin.store.base.BaseItemBean
import com.torbedor.drama.plugin.store.base.BaseViewModel
import com.torbedor.drama.plugin.store.bean.GoldLocalItemBean
import com.torbedor.drama.plugin.store.bean.IndexBean
import com.torbedor.drama.plugin.store.bean.PremiumLocalBean
import com.torbedor.drama.plugin.store.bean.PremiumResultBean
import com.torbedor.drama.plugin.store.bean.convertGoldFromPremiumItemListBeanByGoldLocalItemBeanMap
import com.torbedor.drama.plugin.store.bean.convertGoldFromPremiumLocalBeanByGoldLocalItemBeanMap
import com.torbedor.drama.plugin.store.cons.API_HOME_LIST
import com.torbedor.drama.plugin.store.cons.PAGE_ONE
import com.torbedor.drama.plugin.store.utils.Utils
import com.torbedor.router.api.Router
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class HomeItemVM : BaseViewModel() {
    val data by lazy { MutableLiveData<PremiumLocalBean>() }
    val mergeData by lazy { MutableLiveData<PremiumLocalBean>() }
    val mergeAllData by lazy { MutableLiveData<List<BaseItemBean>>() }
    val changedRange by lazy { MutableLiveData<Int>() }

    /**
     * Starts as true, posted when first accessed, so observers assume a banner until page one
     * loads and says otherwise.
     */
    val hasBanner by lazy {
        MutableLiveData<Boolean>().apply {
            postValue(true)
        }
    }

    /**
     * Does nothing when the list is null; the history work runs on the IO dispatcher.
     */
    fun changeHistory(list: List<BaseItemBean>?) {
        viewModelScope.launch(Dispatchers.IO) {
            list?.changeHistoryBlock(this@HomeItemVM)
        }
    }

    /**
     * The conversion runs on the IO dispatcher, and its result is posted to the mergeAllData
     * LiveData.
     */
    fun mergeAllData(list: List<BaseItemBean>?, goldData: Map<String, GoldLocalItemBean>?) {
        viewModelScope.launch(Dispatchers.IO) {
            mergeAllData.postValue(convertGoldFromPremiumItemListBeanByGoldLocalItemBeanMap(list, goldData))
        }
    }

    /**
     * Same as mergeAllData, but for a whole PremiumLocalBean; the result goes to mergeData.
     */
    fun mergeData(bean: PremiumLocalBean?, goldData: Map<String, GoldLocalItemBean>?) {
        viewModelScope.launch(Dispatchers.IO) {
            mergeData.postValue(convertGoldFromPremiumLocalBeanByGoldLocalItemBeanMap(bean, goldData))
        }
    }

    /**
     * A null index returns at once without posting anything. Observers get null on data for an
     * empty list, a failed request or a parse error, so they cannot tell these cases apart.
     */
    fun getData(index: IndexBean?, page: Int, goldData: Map<String, GoldLocalItemBean>?) {
        index ?: return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = kotlin.runCatching {
                    // If the router yields no IHttpFetcher, the thrown exception is caught by
                    // runCatching and handled like a network failure.
                    val httpFetcher = Router.getInstance().getProvider("/main/net/fetcher") as? IHttpFetcher
                        ?: throw java.lang.NullPointerException("通过路由【/main/net/fetcher】获取IHttpFetcher失败")
                    val response: HttpResponse = httpFetcher.fetch {
                        url(API_HOME_LIST)
                        params {
                            put("page", page)
                            put("id", index.key)
                        }
                    }
                    GenericResult(response.body.string, PremiumResultBean::class.java)
                }
                // Skips every post if the coroutine was cancelled while the request was in flight.
                if (!coroutineContext.isActive) return@launch
                when {
                    result.getOrNull() != null -> {
                        // Only page one decides the banner: a first item with resource_type "ad"
                        // gives true, while an empty list or any other type gives false.
                        if (page == PAGE_ONE) {
                            val list = result.getOrNull()?.body?.list
                            if (!list.isNullOrEmpty()) {
                                if (list[0]?.resource_type == "ad") {
                                    hasBanner.postValue(true)
                                } else {
                                    hasBanner.postValue(false)
                                }
                            } else {
                                hasBanner.postValue(false)
                            }
                        }
                        val localBean = result.getOrNull()?.body?.convert()
                        if (localBean?.list.isNullOrEmpty()) {
                            data.postValue(null)
                        } else {
                            data.postValue(localBean)
                        }
                    }
                    else -> {
                        // Shows a network error toast and clears data.
                        if (result.exceptionOrNull() != null) {
                            Utils.toast("网络异常，请检查网络")
                            data.postValue(null)
                        }
                    }
                }
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
                data.postValue(null)
            }
        }
    }
}
