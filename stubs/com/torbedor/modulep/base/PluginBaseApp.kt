// Stand-in for the host app's SDK (plug-in base classes).
package com.torbedor.modulep.base

import android.app.Application
import plugin.AppContextHolder

/** The plug-in's Application base; hands itself to [AppContextHolder] on create. */
open class PluginBaseApp : Application() {

    override fun onCreate() {
        super.onCreate()
        AppContextHolder.attach(this)
    }
}
