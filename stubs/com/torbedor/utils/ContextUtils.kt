// Stand-in for the host app's SDK (utils).
package com.torbedor.utils

import android.content.Context

object ContextUtils {

    @Volatile
    internal var context: Context? = null
        private set

    @JvmStatic
    fun init(context: Context) {
        this.context = context
    }
}
