package unnamed

/**
 * Told when a red point shows (View.VISIBLE) or hides (View.GONE), with the data that consuming
 * it clears.
 */
fun interface VisibilityCallback {
    fun onVisibilityChanged(visibility: Int, consumeID: Any)
}
