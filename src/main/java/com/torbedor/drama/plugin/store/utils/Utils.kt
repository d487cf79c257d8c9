/*
 * Small shared helpers for dp conversion, debug logging under a fixed tag and short toasts.
 */
package com.torbedor.drama.plugin.store.utils

import android.content.res.Resources
import android.util.TypedValue

import com.torbedor.utils.LOG
import com.torbedor.utils.ToastUtil

object Utils {

    /**
     * 屏幕相关
     * */

    fun dp2px(dp: Float): Int {
        // Uses the system display metrics and truncates the result: at density 1.5, 3dp is 4.5 and
        // becomes 4.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp,
            Resources.getSystem().displayMetrics
        ).toInt()
    }


    //调试工具
    fun log(msg: String?) {
        msg?.let { LOG.D("ggggg", msg) }
    }

    fun toast(msg: String) {
        ToastUtil.showShort(msg)
    }
}
