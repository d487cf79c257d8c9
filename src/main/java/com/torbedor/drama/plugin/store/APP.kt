/*
 * Sets up the store plugin when it is created. It registers the route mapping for this module,
 * initialises the shared context helper, and stores a Handler bound to the creating thread's
 * looper.
 */
package com.torbedor.drama.plugin.store

import android.os.Handler
import android.os.Looper
import com.torbedor.modulep.base.PluginBaseApp
import com.torbedor.router.annotation.Module
import com.torbedor.router.stub.TorbedorRouterMapping_pluginwebdiff_tv_store
import com.torbedor.utils.ContextUtils
import com.torbedor.utils.HandlerUtil

@Module("pluginwebdiff_tv_store")
class APP : PluginBaseApp() {

    override fun onCreate() {
        super.onCreate()
        TorbedorRouterMapping_pluginwebdiff_tv_store().map()
        ContextUtils.init(this)
        // Looper.myLooper() returns null on a thread that has no looper; in that case no handler
        // is stored.
        val looper = Looper.myLooper()
        if (looper != null) {
            HandlerUtil.setCurrentHandler(Handler(looper))
        }
    }

}
