/*
 * Pins two pieces of arithmetic: ColorEvaluator's per-channel blend of two ARGB colours, and the
 * left and right edge fractions of the tab indicator's interpolators.
 */
package com.torbedor.drama.plugin.store.rules

import color.ColorEvaluator
import indicator.IndicatorInterpolator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

/** The blends that the header and tab colours rest on. */
class ColorRulesTest {

    @Test
    fun evaluateWeighsAByFractionPerChannel() {
        val a = 0xFF0080FF.toInt()
        val b = 0x00FF4000

        // The fraction is the weight of the first colour: 0 gives b and 1 gives a.
        assertEquals(b, ColorEvaluator.evaluate(0f, a, b))
        assertEquals(a, ColorEvaluator.evaluate(1f, a, b))
        // a quarter of a: alpha 0x40, red 0xBF, green 0x50, blue 0x40
        assertEquals(0x40BF5040, ColorEvaluator.evaluate(0.25f, a, b))
    }

    @Test
    fun indicatorEdgesMoveLinearlyOrStretch() {
        val linear = IndicatorInterpolator.create(IndicatorInterpolator.TYPE_LINEAR)
        assertEquals(0.3f, linear.getLeftFraction(0.3f), 0f)
        assertEquals(0.3f, linear.getRightFraction(0.3f), 0f)

        val stretch = IndicatorInterpolator.create(IndicatorInterpolator.TYPE_STRETCH)
        // At the midpoint the two stretch edges differ by more than 0.01, yet both meet the end
        // exactly at 0 and at 1.
        assertNotEquals(stretch.getLeftFraction(0.5f), stretch.getRightFraction(0.5f), 0.01f)
        for (end in listOf(0f, 1f)) {
            assertEquals(end, stretch.getLeftFraction(end), 1e-6f)
            assertEquals(end, stretch.getRightFraction(end), 1e-6f)
        }
    }
}
