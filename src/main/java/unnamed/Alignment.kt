package unnamed

import androidx.compose.ui.unit.LayoutDirection

/**
 * Positions content of a given size inside an available space.
 */
interface Alignment {

    /**
     * Returns the position of content of [size] inside [space].
     *
     * @param size The packed size of the element to align
     * @param space The packed size of the space available to align [size] inside
     * @param layoutDirection The layout direction of the content being aligned
     */
    fun align(
        size: Long,
        space: Long,
        layoutDirection: LayoutDirection
    ): Long

    /**
     * BiasAlignment takes the horizontal bias first, then the vertical one. -1 is start or top, 0
     * is center and 1 is end or bottom.
     */
    companion object {
        val TopStart: Alignment = BiasAlignment(-1f, -1f)
        val TopCenter: Alignment = BiasAlignment(0f, -1f)
        val TopEnd: Alignment = BiasAlignment(1f, -1f)
        val CenterStart: Alignment = BiasAlignment(-1f, 0f)
        val Center: Alignment = BiasAlignment(0f, 0f)
        val CenterEnd: Alignment = BiasAlignment(1f, 0f)
        val BottomStart: Alignment = BiasAlignment(-1f, 1f)
        val BottomCenter: Alignment = BiasAlignment(0f, 1f)
        val BottomEnd: Alignment = BiasAlignment(1f, 1f)
        /**
         * Single-axis alignments. Vertical ignores layout direction, while Horizontal receives it
         * when aligning, so Start and End follow the direction.
         */
        val Top: Vertical = BiasAlignment.Vertical(-1f)
        val CenterVertically: Vertical = BiasAlignment.Vertical(0f)
        val Bottom: Vertical = BiasAlignment.Vertical(1f)
        val Start: Horizontal = BiasAlignment.Horizontal(-1f)
        val CenterHorizontally: Horizontal = BiasAlignment.Horizontal(0f)
        val End: Horizontal = BiasAlignment.Horizontal(1f)
    }

    /**
     * Aligns a position along an axis that does not depend on the layout direction.
     */
    fun interface Vertical {

        /**
         * Returns the position of content of [size] inside [space].
         */
        fun align(size: Int, space: Int): Int
    }

    /**
     * Aligns a position along an axis that depends on the layout direction.
     */
    fun interface Horizontal {

        /**
         * Returns the position of content of [size] inside [space] for [layoutDirection].
         */
        fun align(size: Int, space: Int, layoutDirection: LayoutDirection): Int
    }
}
