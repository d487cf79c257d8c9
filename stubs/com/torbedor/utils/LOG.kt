// Stand-in for the host app's SDK (utils).
package com.torbedor.utils

import android.util.Log

object LOG {

    @JvmStatic
    fun D(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
