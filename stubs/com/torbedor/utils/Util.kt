// Stand-in for the host app's SDK (utils).
package com.torbedor.utils

import android.os.SystemClock
import kotlin.math.roundToInt

object Util {

    private const val QUICK_CLICK_INTERVAL = 500L

    private var lastClickTime: Long? = null

    /** True when called again within 500 ms (uptime clock) of the last accepted call. */
    @JvmStatic
    @Synchronized
    fun inQuickClick(): Boolean {
        val now = SystemClock.uptimeMillis()
        val last = lastClickTime
        if (last != null && now - last in 0 until QUICK_CLICK_INTERVAL) return true
        lastClickTime = now
        return false
    }

    /** Blends [from] (at fraction 0) into [to] (at 1), each ARGB channel on its own. */
    @JvmStatic
    fun getColor(fraction: Float, from: Int, to: Int): Int {
        var color = 0
        for (shift in intArrayOf(24, 16, 8, 0)) {
            val a = (from ushr shift) and 0xff
            val b = (to ushr shift) and 0xff
            color = color or (((a + (b - a) * fraction).roundToInt() and 0xff) shl shift)
        }
        return color
    }
}
