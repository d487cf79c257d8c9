package com.torbedor.drama.plugin.store.view.image

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.torbedor.utils.extension.getDp

/**
 * ImageView clipped to a rounded rectangle of its bounds; the corners default to 6dp, as on the
 * show covers.
 */
class RoundImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var roundRadius: Float = getDp(6)
    private val path = Path()
    private val rect = RectF()

    /** Sets the corner radius in px. */
    fun setRoundRadius(radius: Float) {
        roundRadius = radius
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        path.reset()
        path.addRoundRect(rect, roundRadius, roundRadius, Path.Direction.CW)
        val save = canvas.save()
        canvas.clipPath(path)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
