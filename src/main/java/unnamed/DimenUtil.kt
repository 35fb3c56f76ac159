package unnamed

/** Sizes in pixels as layout offsets. */
object DimenUtil {
    /** A pixel size as a whole offset, rounded toward zero like a dimension offset. */
    @JvmStatic
    fun toPixelOffset(px: Number): Int = px.toFloat().toInt()
}
