package unnamed

import androidx.compose.foundation.lazy.grid.LazyGridItemPlacementAnimator

/**
 * A positioned item of a lazy grid. Allows to iterate over all the placeables of the given item.
 *
 * @constructor create a [LazyGridPositionedItem] with all the needed data.
 *
 * @param offset The item's offset
 * @param placeableOffset The offset of the placeable inside the item
 * @param index The index of the item
 * @param row The row that this item is placed in
 * @param column The column that this item is placed in
 * @param size The item's size
 * @param lineMainAxisSize The item's main axis size
 * @param mainAxisSpacing The item's main axis spacing
 * @param minMainAxisOffset The item's minimum main axis offset, used to determine whether the item
 * should be visible
 * @param maxMainAxisOffset The item's maximum main axis offset, used to determine whether the item
 * should be visible
 * @param isVertical True if this is a vertical grid; false otherwise.
 * @param wrappers The [Placeable] wrapped into [PlaceableWrapper]s
 * @param placementAnimator The [LazyGridItemPlacementAnimator] used to place items
 * @param visualOffset The offset added to the item's placeables when they are placed
 */
internal class LazyGridPositionedItem(
    override val offset: IntOffset,
    val placeableOffset: IntOffset,
    override val index: Int,
    override val key: Any,
    override val row: Int,
    override val column: Int,
    override val size: IntSize,
    private val lineMainAxisSize: Int,
    private val mainAxisSpacing: Int,
    private val minMainAxisOffset: Int,
    private val maxMainAxisOffset: Int,
    private val isVertical: Boolean,
    private val wrappers: List<PlaceableWrapper>,
    private val placementAnimator: LazyGridItemPlacementAnimator,
    private val visualOffset: IntOffset
) : LazyGridItemInfo {

    val mainAxisSize: Int get() = lineMainAxisSize
    /**
     * This uses the line's size, not the item's. For example, a line of 100 with spacing 8 gives
     * 108.
     */
    val mainAxisSizeWithSpacings: Int get() = lineMainAxisSize + mainAxisSpacing
    val crossAxisOffset: Int
        get() = if (isVertical) offset.x else offset.y
    val crossAxisSize: Int
        get() = if (isVertical) size.width else size.height
    /**
     * This uses the item's own main-axis size plus spacing, which can be less than the line size.
     */
    val mainAxisItemSizeWithSpacings: Int
        get() = mainAxisSpacing + if (isVertical) size.height else size.width
    val placeablesCount: Int get() = wrappers.size
    val hasAnimations: Boolean

    /**
     * Computed once at construction. The scan stops at the first wrapper that carries an
     * animation.
     */
    init {
        var hasAnimations = false
        for (i in 0 until placeablesCount) {
            if (getAnimation(i) != null) {
                hasAnimations = true
                break
            }
        }
        this.hasAnimations = hasAnimations
    }

    fun getAnimation(index: Int): OffsetAnimatable<IntOffset>? {
        // A wrapper whose value is not an OffsetAnimatable counts as not animated.
        return wrappers[index].value as? OffsetAnimatable<IntOffset>
    }

    fun getMainAxisSize(index: Int): Int {
        return wrappers[index].placeable.mainAxisSize
    }

    val Placeable.mainAxisSize: Int
        get() = if (isVertical) {
            I0()
        } else {
            N0()
        }

    val IntOffset.mainAxis: Int
        get() = if (isVertical) y else x

    /**
     * Places all the [Placeable]s that this item may contain to [scope], after applying offsets.
     */
    fun place(scope: Placeable.PlacementScope) = with(scope) {
        repeat(placeablesCount) { index ->
            val placeable = wrappers[index].placeable
            val finalOffset: IntOffset
            if (getAnimation(index) != null) {
                val layoutSize = placeable.mainAxisSize
                // The lower bound is lowered by the placeable's size, matching the bound used in
                // the visibility check below.
                finalOffset = placementAnimator.c(
                    key,
                    index,
                    minMainAxisOffset - layoutSize,
                    maxMainAxisOffset,
                    placeableOffset
                )
            } else {
                finalOffset = placeableOffset
            }

            // the item should be invisible if its offsets are beyond the min or max main axis
            // offsets defined by the arrangement.
            val mainAxisOffest = finalOffset.mainAxis
            // Hidden only when the whole placeable lies before min, or when it starts at or past
            // max. For example, with min 0, size 50 and max 1000: -50 is hidden, -49 is placed,
            // 999 is placed and 1000 is hidden.
            val isOutsideBounds = mainAxisOffest <= minMainAxisOffset - placeable.mainAxisSize ||
                mainAxisOffest >= maxMainAxisOffset
            if (!isOutsideBounds) {
                // visualOffset is added only when placing, so it never affects the visibility
                // check.
                if (isVertical) {
                    placeable.B(finalOffset + visualOffset)
                } else {
                    placeable.x(finalOffset + visualOffset)
                }
            }
        }
    }
}
