package unnamed

/** A screen that shows call video: whether it still lives (its video may be bound) and whether its tiles take taps. */
interface VideoVisibility {
    fun isAlive(): Boolean

    fun isClickable(): Boolean
}
