/*
 * Draws a loading indicator of two dots that pulse in opposite directions. An infinitely reversing
 * animator writes a shared fraction, mDotFraction, and invalidates the view, and onDraw reads that
 * fraction to size and fade both circles. show() builds the animator if it is null, then makes the
 * view visible and starts it, while gone() only cancels it. destory() and detaching end the
 * animator and drop it, so the next show() builds a fresh one.
 */
package com.torbedor.drama.plugin.store.view.refresh

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.torbedor.drama.plugin.store.R
import com.torbedor.drama.plugin.store.utils.getColor
import com.scwang.smart.refresh.layout.util.SmartUtil
import com.torbedor.utils.extension.dp

class ZYLoadingView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


    @JvmField
    var mPaint = Paint()

    @JvmField
    var mAnimatorSet: Animator? = null

    /**
     * The animator keeps this between 1 and 0.5. It starts at 1, so before any update the right
     * dot has zero radius and zero alpha.
     */
    @JvmField
    var mDotFraction = 1f


    init {
        setBackgroundColor(Color.TRANSPARENT)
        mPaint.isAntiAlias = true
        mPaint.color = getColor(R.color.color_e35f37)
        mPaint.strokeWidth = SmartUtil.dp2px(3f).toFloat()
        initAnimator()
    }

    fun destory() {
        visibility = GONE
        mAnimatorSet?.removeAllListeners()
        mAnimatorSet?.end()
        mAnimatorSet = null
    }

    fun show() {
        initAnimator()
        visibility = VISIBLE
        mAnimatorSet?.start()
    }

    fun gone() {
        visibility = GONE
        // The animator is kept, so a later show() restarts the same one.
        mAnimatorSet?.cancel()
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mAnimatorSet?.removeAllListeners()
        mAnimatorSet?.end()
        mAnimatorSet = null
    }


    override fun onDraw(canvas: Canvas) {
        drawDot(canvas, width, height)
    }


    // Two dots that fade and resize in opposite directions as mDotFraction changes
    private fun drawDot(canvas: Canvas, width: Int, height: Int) {
        // At fraction 1 the left dot is opaque at 8dp and the right one is invisible. At 0.5 both
        // dots get alpha 127 and a 4dp radius.
        mPaint.alpha = (mDotFraction * 255).toInt()
        canvas.drawCircle(
            width / 2.0f - 6f.dp,
            height / 2.toFloat(),
            8f.dp * mDotFraction,
            mPaint
        )
        mPaint.alpha = (255 * (1 - mDotFraction)).toInt()
        canvas.drawCircle(
            width / 2.0f + 6f.dp,
            height / 2.toFloat(),
            8f.dp * (1 - mDotFraction),
            mPaint
        )
    }


    inner class AnimatorUpdater : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            mDotFraction = animation.animatedValue as Float
            invalidate()
        }
    }




    private fun initAnimator() {
        // This guard stops show() from rebuilding the animator and adding another update listener
        // on each call.
        if (mAnimatorSet != null) {
            return
        }


        val interpolator = SmartUtil(SmartUtil.INTERPOLATOR_DECELERATE)

        val dotAnimator = ValueAnimator.ofFloat(1f, 0.5f)
        dotAnimator.interpolator = interpolator
        dotAnimator.duration = 400
        // With REVERSE, the value goes 1→0.5→1 in 400ms legs until it is cancelled or ended.
        dotAnimator.repeatCount = ValueAnimator.INFINITE
        dotAnimator.repeatMode = ValueAnimator.REVERSE

        dotAnimator.addUpdateListener(AnimatorUpdater())

        mAnimatorSet = AnimatorSet().apply {
            playSequentially(dotAnimator)
        }
    }

}
