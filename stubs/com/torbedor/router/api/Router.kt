// Stand-in for the host app's SDK (router).
package com.torbedor.router.api

/**
 * The one route registry, shared with com.torbedor.modulep.router.PluginRouterClient.
 * Paths are global: the module a route was added under does not matter for look-ups.
 */
class Router private constructor() {

    private val routeClasses = HashMap<String, Class<*>>()
    private val routeClassNames = HashMap<String, String>()
    private val providers = HashMap<String, IProvider>()

    /** Maps [path] to [clazz] (an activity, fragment or provider class). */
    @Synchronized
    internal fun addRoute(path: String, clazz: Class<*>) {
        routeClasses[path] = clazz
    }

    /** Maps [path] to a class by name; it is loaded when first looked up. */
    @Synchronized
    internal fun addPath(path: String, className: String) {
        routeClassNames[path] = className
    }

    /** The class mapped at [path], or null when nothing is. */
    @Synchronized
    fun getRoute(path: String): Class<*>? {
        routeClasses[path]?.let { return it }
        val className = routeClassNames[path] ?: return null
        return Class.forName(className).also { routeClasses[path] = it }
    }

    /** Registers a provider instance under [path] (the host's own services). */
    @Synchronized
    fun registerProvider(path: String, provider: IProvider) {
        providers[path] = provider
    }

    /**
     * The provider at [path]: one registered instance, or one instance of the provider class
     * mapped there, created on first use and kept. Null when the path holds no provider.
     */
    @Synchronized
    fun getProvider(path: String): IProvider? {
        providers[path]?.let { return it }
        val clazz = getRoute(path) ?: return null
        if (!IProvider::class.java.isAssignableFrom(clazz)) return null
        val provider = clazz.getDeclaredConstructor().newInstance() as IProvider
        providers[path] = provider
        return provider
    }

    companion object {
        private val instance = Router()

        @JvmStatic
        fun getInstance(): Router = instance
    }
}
