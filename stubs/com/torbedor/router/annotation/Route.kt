// Stand-in for the host app's SDK (router annotations).
package com.torbedor.router.annotation

/** Marks an activity or fragment reachable through the router under [path]. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Route(val path: String)
