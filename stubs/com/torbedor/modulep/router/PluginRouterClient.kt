// Stand-in for the host app's SDK (plug-in router client).
package com.torbedor.modulep.router

import com.torbedor.router.api.IProvider
import com.torbedor.router.api.Router

/** Static front to the one [Router] registry; [module] names the caller only. */
object PluginRouterClient {

    @JvmStatic
    fun add(module: String, path: String, clazz: Class<*>) {
        Router.getInstance().addRoute(path, clazz)
    }

    @JvmStatic
    fun addFragment(module: String, path: String, clazz: Class<*>) {
        Router.getInstance().addRoute(path, clazz)
    }

    @JvmStatic
    fun addProvider(module: String, path: String, clazz: Class<*>) {
        Router.getInstance().addRoute(path, clazz)
    }

    @JvmStatic
    fun addPath(module: String, path: String, className: String) {
        Router.getInstance().addPath(path, className)
    }

    @JvmStatic
    fun getProvider(module: String, path: String): IProvider? = Router.getInstance().getProvider(path)
}
