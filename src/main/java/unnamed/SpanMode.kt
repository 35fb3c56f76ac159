package unnamed

/** How a row spans a grid row: the whole row, or one column moved right by [Fixed.leftOffset]. */
sealed class SpanMode {
    open fun applyLeftOffset(left: Int) {
    }

    object Full : SpanMode()

    class Fixed(var leftOffset: Int = 0) : SpanMode() {
        override fun applyLeftOffset(left: Int) {
            leftOffset = left
        }
    }
}
