package color

import com.torbedor.utils.Util

/**
 * Blends two ARGB colours channel by channel.
 */
object ColorEvaluator {

    /**
     * Each channel is a * fraction + b * (1 - fraction): fraction 0 gives b, 1 gives a. The host's
     * Util.getColor does the blend, from its second colour to its third.
     */
    @JvmStatic
    fun evaluate(fraction: Float, a: Int, b: Int): Int = Util.getColor(fraction, b, a)
}
