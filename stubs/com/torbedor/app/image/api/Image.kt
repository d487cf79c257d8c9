// Stand-in for the host app's SDK (image loading).
package com.torbedor.app.image.api

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import java.net.HttpURLConnection
import java.net.URL
import java.util.WeakHashMap
import java.util.concurrent.Executors

/** How to show an image while it loads and when it fails. */
class ImageOptions internal constructor() {

    internal var placeholderDrawable: Drawable? = null
    internal var errorDrawable: Drawable? = null
    internal var config: Bitmap.Config = Bitmap.Config.ARGB_8888

    fun placeholder(drawable: Drawable) {
        placeholderDrawable = drawable
    }

    fun error(drawable: Drawable) {
        errorDrawable = drawable
    }

    fun bitmapConfig(config: Bitmap.Config) {
        this.config = config
    }

    /** Ignored: the plug-in's image views round their own corners. */
    fun radius(radius: Int) {
    }
}

private val loader = Executors.newFixedThreadPool(2) { runnable ->
    Thread(runnable, "image-loader").apply { isDaemon = true }
}

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/** The URL each image view waits for, so a recycled view only shows its latest image. Main thread. */
private val wanted = WeakHashMap<ImageView, String>()

/**
 * Shows the placeholder, loads the image at key.toString() off the main thread and sets it on this
 * ImageView on the main thread; any failure shows the error drawable. Other views are left alone.
 */
fun View.loadImage(key: Any?, block: ImageOptions.() -> Unit) {
    val view = this as? ImageView ?: return
    val options = ImageOptions().apply(block)
    view.setImageDrawable(options.placeholderDrawable)
    val url = key?.toString()
    if (url.isNullOrEmpty()) {
        wanted.remove(view)
        view.setImageDrawable(options.errorDrawable)
        return
    }
    wanted[view] = url
    loader.execute {
        val bitmap = try {
            decode(url, options.config)
        } catch (e: Exception) {
            null
        }
        mainHandler.post {
            if (wanted[view] != url) return@post
            wanted.remove(view)
            if (bitmap != null) view.setImageBitmap(bitmap) else view.setImageDrawable(options.errorDrawable)
        }
    }
}

private fun decode(url: String, config: Bitmap.Config): Bitmap? {
    val connection = URL(url).openConnection() as HttpURLConnection
    try {
        connection.connectTimeout = 10_000
        connection.readTimeout = 10_000
        if (connection.responseCode !in 200..299) return null
        val bytes = connection.inputStream.use { it.readBytes() }
        val opts = BitmapFactory.Options().apply { inPreferredConfig = config }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, opts)
    } finally {
        connection.disconnect()
    }
}
