/*
 * Connects the store plugin to host features: the latest watch-history entry, login status, and
 * opening the player, search screen or an H5 page. The history, login and player calls catch
 * exceptions and return null or false, or simply do not navigate. toWebView sends movie-detail
 * links to the same player provider path as toPremium.
 */
package com.torbedor.drama.plugin.store.utils

import android.content.Intent

import plugin.AppContextHolder

import com.torbedor.app.account.api.IAccount
import com.torbedor.app.account.api.account
import com.torbedor.drama.mine.api.mine
import com.torbedor.drama.player.IPlayerProvider
import com.torbedor.drama.plugin.store.bean.PremiumItemBean
import com.torbedor.router.api.Router
import com.torbedor.tv.web.api.IWebProvider

import org.json.JSONObject

/**
 * 宿主能力桥接
 * */
object PluginBridge {

    //获取一条最近的播放历史记录
    suspend fun getHistoryPremiumItemBean(): PremiumItemBean? {
        try {
            @Suppress("UNCHECKED_CAST")
            val list = mine().getWatchHistory(true) as List<JSONObject>
            if (list.isNotEmpty()) {
                val v = list[0]
                return v.run {
                    // Arguments map by position, and the last six are fixed values rather than
                    // read from the JSON.
                    PremiumItemBean(
                        optString("id"),
                        optString("name"),
                        optString("description"),
                        optString("recommend"),
                        optString("cover"),
                        optString("hor_cover"),
                        "",
                        optString("episodeNum"),
                        "1",
                        null,
                        4,
                        true,
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached on an empty history or on any exception, including a failed cast.
        return null
    }

    //判断是否登录
    fun isLogin(): Boolean {
        return try {
            IAccount.AccountStatus.LOGIN == account().status
        } catch (e: Exception) {
            // Any failure to reach the account service counts as logged out.
            false
        }
    }

    fun toPremium(bean: PremiumItemBean?) {
        try {
            val provider: IPlayerProvider = Router.getInstance()
                .getProvider("/plugin/pluginwebdiff_tv_player/player/provider") as IPlayerProvider
            provider.gotoPlayPage("${bean?.id}", "", null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun toSearch(word: String?) {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // With SINGLE_TOP and CLEAR_TOP, an existing search activity is reused and the activities
        // above it are cleared, so a new copy is not stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("SEARCH_HINT_WORD", word)//搜索热词
        AppContextHolder.startPluginActivity(
            AppContextHolder.getPluginContext(),
            intent,
            "pluginwebdiff_tv_search",
            "com.torbedor.drama.plugin.search.SearchActivity"
        )
    }

    //跳转H5
    fun toWebView(url: String?) {
        if (url != null && url.startsWith("#movie_detail")) {
            // A link such as "#movie_detail?id=42" opens the player with id "42". Anything else
            // goes to the H5 provider, with null sent as an empty string, and nothing happens if
            // that provider is absent.
            toPremium(url.replace("#movie_detail?id=", ""))
        } else {
            val h5Provider: IWebProvider? = IWebProvider.insOrNull()
            h5Provider?.startToH5(url ?: "")
        }
    }

    //跳转剧集详情
    private fun toPremium(id: String?) {
        try {
            val provider: IPlayerProvider = Router.getInstance()
                .getProvider("/plugin/pluginwebdiff_tv_player/player/provider") as IPlayerProvider
            provider.gotoPlayPage("$id", "", null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
