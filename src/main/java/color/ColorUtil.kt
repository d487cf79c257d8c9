package color

/**
 * Colour helpers for the tab strips.
 */
object ColorUtil {

    /**
     * The colour with its alpha replaced by alpha (0..255).
     */
    @JvmStatic
    fun withAlpha(color: Int, alpha: Int): Int {
        return (color and 0x00FFFFFF) or ((alpha and 0xFF) shl 24)
    }
}
