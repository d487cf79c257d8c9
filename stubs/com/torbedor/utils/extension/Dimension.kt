// Stand-in for the host app's SDK (dp extensions).
package com.torbedor.utils.extension

import android.content.res.Resources

private val density: Float
    get() = Resources.getSystem().displayMetrics.density

/** [value] dp in px. */
@JvmName("dpToPx")
fun getDp(value: Int): Float = value * density

/** [value] dp in px. */
@JvmName("dpToPx")
fun getDp(value: Float): Float = value * density

fun Int.getDp(): Float = this * density

fun Float.getDp(): Float = this * density

/** This many dp in whole px. */
val Int.dp: Int
    @JvmName("intDp") get() = (this * density).toInt()

/** This many dp in px. */
val Float.dp: Float
    @JvmName("floatDp") get() = this * density
