/*
 * Draws a SmartRefreshLayout header as two dots at the center of the view, whose size and opacity
 * trade off through one shared value, mDotFraction. While the user drags, onMoving sets that value
 * from the drag percent. On release, onReleased starts an endless pulse. onFinish stops the pulse
 * and runs a single fade from 1 to 0. Every change ends in invalidate, and dispatchDraw paints the
 * dots before the children.
 */
package com.torbedor.drama.plugin.store.view.refresh

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import com.torbedor.drama.plugin.store.R
import com.torbedor.drama.plugin.store.utils.getColor
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.scwang.smart.refresh.layout.util.SmartUtil
import com.torbedor.utils.extension.getDp

class ZYRefreshHeader constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SimpleComponent(context, attrs, defStyleAttr), RefreshHeader {

    /**
     * Holds the running pulse so that onFinish and onDetachedFromWindow can stop it; it is null
     * when no pulse runs.
     */
    @JvmField
    var mAnimatorSet: Animator? = null
    @JvmField
    var mPaint = Paint()
    /**
     * Ranges from 0 to 1. At 1 the left dot is full size and opaque and the right one is hidden;
     * at 0.5 both dots are half size.
     */
    @JvmField
    var mDotFraction = 1f

    init {
        mPaint.isAntiAlias = true
        mPaint.color = getColor(R.color.white)
        mPaint.strokeWidth = SmartUtil.dp2px(3f).toFloat()
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        super.onReleased(refreshLayout, height, maxDragHeight)
        val interpolator = SmartUtil(SmartUtil.INTERPOLATOR_DECELERATE)
        // Pulses between 1 and 0.5 with no end (INFINITE, reversing). It keeps invalidating
        // until onFinish or onDetachedFromWindow ends it.
        val animator: ValueAnimator = ValueAnimator.ofFloat(1f, 0.5f)
        animator.interpolator = interpolator
        animator.duration = 400
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.REVERSE
        // Each frame copies the animated value into mDotFraction and redraws.
        animator.addUpdateListener(AnimatorUpdater())
        val animatorSet = AnimatorSet()
        animatorSet.playSequentially(animator)
        mAnimatorSet = animatorSet
        mAnimatorSet?.start()
    }

    override fun onFinish(
        refreshLayout: RefreshLayout,
        success: Boolean
    ): Int {
        // Stops the pulse before the fade starts, so two animators don't write mDotFraction at
        // once.
        if (mAnimatorSet != null) {
            mAnimatorSet?.removeAllListeners()
            mAnimatorSet?.end()
            mAnimatorSet = null
        }
        val animator: ValueAnimator = ValueAnimator.ofFloat(1f, 0f)
        animator.duration = 400
        animator.addUpdateListener(AnimatorUpdater())
        animator.start()
        // Returning 0 asks the layout for no extra delay before it closes the header.
        return 0
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight)
        if (isDragging) {
            // Triangle wave over the drag percent, back at 0 from twice the full drag on
            val currentPercent = when {
                // Percent 0.5 gives 1 and percent 1.0 gives 0, so at exactly full drag the left
                // dot has vanished and the right one is full size.
                percent in 0f..0.5f -> 2 * percent
                percent in 0.5f..1f -> 2 * (1 - percent)
                percent in 1f..1.5f -> 2 * (percent - 1)
                percent in 1.5f..2f -> 2 * (2 - percent)
                percent > 2 -> 0f
                else -> 0f
            }
            mDotFraction = currentPercent
            invalidate()
        }
    }

    // Two dots cross-fade: the left one follows mDotFraction, the right one its complement
    private fun drawDot(canvas: Canvas, width: Int, height: Int) {
        // For example, mDotFraction 0.25 gives the left dot alpha 63 and radius 2dp, and the right
        // dot alpha 191 and radius 6dp; their centers sit 6dp on either side of the middle.
        mPaint.alpha = (mDotFraction * 255).toInt()
        canvas.drawCircle(
            width / 2f - getDp(6f),
            height / 2f,
            getDp(8f) * mDotFraction,
            mPaint
        )
        mPaint.alpha = ((1 - mDotFraction) * 255).toInt()
        canvas.drawCircle(
            width / 2f + getDp(6f),
            height / 2f,
            getDp(8f) * (1 - mDotFraction),
            mPaint
        )
    }

    override fun dispatchDraw(canvas: Canvas) {
        drawDot(canvas, width, height)
        super.dispatchDraw(canvas)
    }

    /**
     * The alpha channel of this color is overwritten on every draw by drawDot.
     */
    fun setColor(color: Int) {
        mPaint.color = color
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Uses the same teardown as onFinish, so a header removed mid-refresh stops invalidating.
        if (mAnimatorSet != null) {
            mAnimatorSet?.removeAllListeners()
            mAnimatorSet?.end()
            mAnimatorSet = null
        }
    }

    inner class AnimatorUpdater : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            // The pulse and the finishing fade both use this updater.
            mDotFraction = animation.animatedValue as Float
            invalidate()
        }
    }
}
