// Stand-in for the host app's SDK (web pages).
package com.torbedor.tv.web.api

import com.torbedor.router.api.IProvider
import com.torbedor.router.api.Router

interface IWebProvider : IProvider {

    /** Opens [url] in a web page. */
    fun startToH5(url: String)

    companion object {
        /** Where the host registers its web provider. */
        const val PATH = "/main/web/provider"

        /** The web provider the host registered, or null. */
        @JvmStatic
        fun insOrNull(): IWebProvider? = Router.getInstance().getProvider(PATH) as? IWebProvider
    }
}
