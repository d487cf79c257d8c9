// Stand-in for the host app's SDK (router annotations).
package com.torbedor.router.annotation

/** Marks a provider class reachable through the router under [path]. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Provider(val path: String)
