/*
 * Places a box inside a space by a bias from -1 to 1: the offset is half the free room times (1 +
 * bias). align reads the two sizes as packed Longs (width in the high 32 bits, height in the low
 * 32 bits) and returns the offset packed the same way, while Vertical and Horizontal do one axis
 * on plain ints.
 */
package unnamed

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

/**
 * An [Alignment] by bias: -1 start/top, 0 centre, 1 end/bottom (horizontal bias mirrored right to left).
 * Sizes are packed as [IntSize] values.
 */
class BiasAlignment(val horizontalBias: Float, val verticalBias: Float) : Alignment {

    override fun align(size: Long, space: Long, layoutDirection: LayoutDirection): Long {
        val s = IntSize(size.packedWidth(), size.packedHeight())
        val sp = IntSize(space.packedWidth(), space.packedHeight())
        val centerX = (sp.width - s.width).toFloat() / 2f
        val centerY = (sp.height - s.height).toFloat() / 2f
        // Right to left the horizontal bias is negated, so -1 lands at the right edge; the
        // vertical bias is never mirrored.
        val resolvedHorizontalBias = if (layoutDirection == LayoutDirection.Ltr) horizontalBias else -horizontalBias
        val x = centerX * (1 + resolvedHorizontalBias)
        // Example: space 100, box 20, bias 0.5 gives centre 40 and offset 40 * 1.5 = 60; a box
        // larger than its space gives a negative offset.
        val y = centerY * (1 + verticalBias)
        val offset = IntOffset(x.roundToInt(), y.roundToInt())
        // y is masked to 32 bits so a negative y, sign-extended by toLong, does not overwrite x in
        // the high half.
        return (offset.x.toLong() shl 32) or (offset.y.toLong() and 0xFFFFFFFFL)
    }

    class Vertical(val bias: Float) : Alignment.Vertical {
        override fun align(size: Int, space: Int): Int {
            val center = (space - size).toFloat() / 2f
            return (center * (1 + bias)).roundToInt()
        }
    }

    class Horizontal(val bias: Float) : Alignment.Horizontal {
        override fun align(size: Int, space: Int, layoutDirection: LayoutDirection): Int {
            val center = (space - size).toFloat() / 2f
            val resolvedBias = if (layoutDirection == LayoutDirection.Ltr) bias else -bias
            return (center * (1 + resolvedBias)).roundToInt()
        }
    }
}

private fun Long.packedWidth(): Int = (this shr 32).toInt()

private fun Long.packedHeight(): Int = (this and 0xFFFFFFFFL).toInt()
