// Stand-in for the host app's SDK (utils).
package com.torbedor.utils

import android.os.Handler

object HandlerUtil {

    @Volatile
    private var handler: Handler? = null

    @JvmStatic
    fun setCurrentHandler(handler: Handler) {
        this.handler = handler
    }
}
