package color

/**
 * Blends two ARGB colours channel by channel.
 */
object ColorEvaluator {

    /**
     * Each channel is a * fraction + b * (1 - fraction): fraction 0 gives b, 1 gives a.
     */
    @JvmStatic
    fun evaluate(fraction: Float, a: Int, b: Int): Int {
        fun channel(shift: Int): Int {
            val ca = (a shr shift) and 0xFF
            val cb = (b shr shift) and 0xFF
            return (ca * fraction + cb * (1 - fraction) + 0.5f).toInt().coerceIn(0, 255) shl shift
        }
        return channel(24) or channel(16) or channel(8) or channel(0)
    }
}
