// Stand-in for the host app's SDK (router annotations).
package com.torbedor.router.annotation

/** Names the plug-in module an Application class belongs to. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Module(val value: String)
