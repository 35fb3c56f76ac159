package unnamed

import androidx.compose.ui.unit.LayoutDirection

/**
 * Alignment of children on the cross axis. Start and end alignments follow the layout direction
 * (left and right on LTR layouts, right and left on RTL layouts).
 */
sealed class CrossAxisAlignment {
    /**
     * Returns the offset of the child along the cross axis relative to the parent.
     *
     * [crossAxisAvailable] is the space available along the cross axis that children should be
     * placed.
     */
    internal abstract fun align(
        crossAxisAvailable: Int,
        layoutDirection: LayoutDirection,
        placeable: Placeable,
        beforeCrossAxisAlignmentLine: Int
    ): Int

    /**
     * Returns the position of the alignment line of [placeable], or null if this alignment doesn't
     * specify one.
     */
    internal open fun calculateAlignmentLinePosition(placeable: Placeable): Int? = null

    /**
     * Whether this is an alignment line-based alignment.
     */
    internal open val isRelative: Boolean get() = false

    /**
     * Shared alignments are stateless singletons, so one instance serves every layout.
     */
    companion object {
        /**
         * Place children such that their center is in the middle of the cross axis.
         */
        val CenterAlignment = object : CrossAxisAlignment() {
            // Ignores the child's size and returns half the available space with integer division,
            // so 7 gives 3.
            override fun align(
                crossAxisAvailable: Int,
                layoutDirection: LayoutDirection,
                placeable: Placeable,
                beforeCrossAxisAlignmentLine: Int
            ): Int =
                crossAxisAvailable / 2
        }

        /**
         * Place children such that their start edge is aligned to the cross axis start, where start
         * is based on the text direction (left on LTR layouts, and right on RTL layouts).
         */
        val StartAlignment = object : CrossAxisAlignment() {
            // On RTL the start is the far edge, so the offset is the whole available space rather
            // than 0.
            override fun align(
                crossAxisAvailable: Int,
                layoutDirection: LayoutDirection,
                placeable: Placeable,
                beforeCrossAxisAlignmentLine: Int
            ): Int =
                if (layoutDirection == LayoutDirection.Ltr) {
                    0
                } else {
                    crossAxisAvailable
                }
        }

        /**
         * Place children such that their end edge is aligned to the cross axis end, where end is
         * based on the text direction (right on LTR layouts, and left on RTL layouts).
         */
        val EndAlignment = object : CrossAxisAlignment() {
            // Mirror of StartAlignment: the far edge on LTR and 0 on RTL.
            override fun align(
                crossAxisAvailable: Int,
                layoutDirection: LayoutDirection,
                placeable: Placeable,
                beforeCrossAxisAlignmentLine: Int
            ): Int =
                if (layoutDirection == LayoutDirection.Ltr) {
                    crossAxisAvailable
                } else {
                    0
                }
        }

        /**
         * Creates the alignment that positions the child within the container such that the
         * alignment line of the child is aligned with the given cross axis alignment line.
         *
         * @param alignmentLineProvider The [AlignmentLineOffset] used to find the
         *        alignment line.
         */
        fun ofAlignmentLine(alignmentLineProvider: AlignmentLineOffset): CrossAxisAlignment =
            AlignmentLineAlignment(alignmentLineProvider)

        /**
         * Align children relative to the container based on the provided [horizontal] alignment.
         */
        fun ofHorizontal(horizontal: Alignment.Horizontal): CrossAxisAlignment = HorizontalAlignment(horizontal)

        /**
         * Align children relative to the container based on the provided [vertical] alignment.
         */
        fun ofVertical(vertical: Alignment.Vertical): CrossAxisAlignment = VerticalAlignment(vertical)
    }

    /**
     * Lines the child's alignment line up with a shared line; isRelative is true only for this
     * subclass.
     */
    internal class AlignmentLineAlignment(
        val alignmentLineProvider: AlignmentLineOffset
    ) : CrossAxisAlignment() {

        override fun align(
            crossAxisAvailable: Int,
            layoutDirection: LayoutDirection,
            placeable: Placeable,
            beforeCrossAxisAlignmentLine: Int
        ): Int {
            val alignmentLinePosition = alignmentLineProvider.calculateAlignmentLineOffset(placeable)
            // Int.MIN_VALUE marks a missing alignment line
            return if (alignmentLinePosition != Int.MIN_VALUE) {
                // Shifts the child so its own line meets the shared line: with a shared line at 20
                // and the child's line at 12, the offset is 8.
                val linePosition = beforeCrossAxisAlignmentLine - alignmentLinePosition
                if (layoutDirection == LayoutDirection.Rtl) {
                    // Measured from the far edge on RTL: with 100 available and a line position of
                    // 8, this gives 92.
                    crossAxisAvailable - linePosition
                } else {
                    linePosition
                }
            } else {
                // A child without the line goes to offset 0 in both directions.
                0
            }
        }

        /**
         * Passes the provider value through unchanged, so a missing line comes back as
         * Int.MIN_VALUE rather than null.
         */
        override fun calculateAlignmentLinePosition(placeable: Placeable): Int? =
            alignmentLineProvider.calculateAlignmentLineOffset(placeable)

        override val isRelative: Boolean get() = true
    }

    internal class VerticalAlignment(
        val vertical: Alignment.Vertical
    ) : CrossAxisAlignment() {
        /**
         * Vertical alignment takes no layout direction, so RTL does not change the result.
         */
        override fun align(
            crossAxisAvailable: Int,
            layoutDirection: LayoutDirection,
            placeable: Placeable,
            beforeCrossAxisAlignmentLine: Int
        ): Int = vertical.align(0, crossAxisAvailable)
    }

    internal class HorizontalAlignment(
        val horizontal: Alignment.Horizontal
    ) : CrossAxisAlignment() {
        /**
         * The layout direction is passed on so the horizontal alignment can mirror itself for RTL.
         */
        override fun align(
            crossAxisAvailable: Int,
            layoutDirection: LayoutDirection,
            placeable: Placeable,
            beforeCrossAxisAlignmentLine: Int
        ): Int = horizontal.align(0, crossAxisAvailable, layoutDirection)
    }
}
