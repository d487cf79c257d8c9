// Stand-in for the host app's SDK (utils).
package com.torbedor.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast

object ToastUtil {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Shows [msg] as a short Toast, posted to the main thread from any thread. */
    @JvmStatic
    fun showShort(msg: String) {
        mainHandler.post {
            val context = ContextUtils.context ?: return@post
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }
}
